// Stands in for the Play services holder of the task that an answer completes.
package com.android.launcher3;

public final class ResultCallbackHolder<T> {
    public final TaskCompletionSource<T> completion = new TaskCompletionSource<>();
}
