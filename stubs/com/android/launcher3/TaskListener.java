// Stands in for the Play services listener of a task's success, failure and cancellation.
package com.android.launcher3;

public interface TaskListener {
    void onSuccess(Object result);

    void onFailure(Exception exception);

    void onCanceled();
}
