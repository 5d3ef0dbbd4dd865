/*
 * Connects a completed task to a completion source through an executor. onComplete wraps this
 * object and the finished result in a TaskRunnable and posts it to the executor. The callbacks
 * then route outcomes into taskSource: onSuccess sets its result, onError sets its exception, and
 * execute cancels it.
 */
package com.android.launcher3;

import java.util.concurrent.Executor;

public final class TaskContinuation<TResult, TContinuationResult> implements Task,
        ErrorCallback, SuccessCallback<TContinuationResult>, CompleteListener<TResult> {

    public final Executor executor;
    public final TaskCompletionSource<TContinuationResult> taskSource;
    public final ResultContinuation<TResult, TContinuationResult> continuation;

    public TaskContinuation(Executor executor,
            ResultContinuation<TResult, TContinuationResult> continuation,
            TaskCompletionSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void execute() {
        this.taskSource.cancel();
    }

    @Override
    public final void onError(Exception exc) {
        this.taskSource.trySetException(exc);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.taskSource.trySetResult(result);
    }

    @Override
    public final void onComplete(ActivityResultWrapper<TResult> activityResultWrapper) {
        // The work is posted to the executor instead of being handled on the thread that reported
        // completion.
        this.executor.execute(new TaskRunnable(this, activityResultWrapper));
    }
}
