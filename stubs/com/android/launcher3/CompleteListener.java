// Stands in for the Play services completion listener of a task.
package com.android.launcher3;

public interface CompleteListener<T> {
    void onComplete(ActivityResultWrapper<T> task);
}
