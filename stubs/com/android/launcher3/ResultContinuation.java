// Stands in for the Play services continuation that maps a completed task to a further task.
package com.android.launcher3;

public interface ResultContinuation<T, R> {
    ActivityResultWrapper<R> then(ActivityResultWrapper<T> task) throws Exception;
}
