// Stands in for the Play services success listener of a task.
package com.android.launcher3;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
