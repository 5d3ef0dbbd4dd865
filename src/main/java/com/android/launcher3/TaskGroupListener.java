/*
 * Aggregates the outcomes of a fixed number of tasks into one TaskCompletionSource. Each callback
 * bumps its counter under lock, then checks whether success, failure and cancel counts together
 * reach totalTasks. At that point the source is completed by priority: any failure wins over
 * cancellation, which wins over success.
 */
package com.android.launcher3;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

public final class TaskGroupListener implements TaskListener {

    public final Object lock = new Object();
    public final int totalTasks;
    public final TaskCompletionSource<Void> completionSource;
    @GuardedBy("mLock")
    public int successCount;
    @GuardedBy("mLock")
    public int failureCount;
    @GuardedBy("mLock")
    public int canceledCount;
    @GuardedBy("mLock")
    public Exception failure;
    @GuardedBy("mLock")
    public boolean wasCanceled;

    public TaskGroupListener(final int totalTasks,
                      final TaskCompletionSource<Void> completionSource) {
        this.totalTasks = totalTasks;
        this.completionSource = completionSource;
    }

    @Override
    public void onFailure(final Exception ex) {
        synchronized (this.lock) {
            this.failureCount++;
            // Only the most recent exception is kept as the cause, though failureCount counts
            // every failure.
            this.failure = ex;
            this.checkIfDone();
        }
    }

    @Override
    public void onSuccess(final Object result) {
        synchronized (this.lock) {
            this.successCount++;
            this.checkIfDone();
        }
    }

    // Completes the source once every underlying task has reported back.
    @GuardedBy("mLock")
    public final void checkIfDone() {
        // This only runs after a counter increments, so a group with totalTasks 0 is never
        // completed here; e.g. totalTasks 3 with two successes and one failure yields an
        // ExecutionException reading "1 out of 3 underlying tasks failed".
        if (this.successCount + this.failureCount + this.canceledCount != this.totalTasks)
            return;
        if (this.failure != null)
            this.completionSource
                    .setException(new ExecutionException(this.failureCount + " out of " + this.totalTasks
                            + " underlying tasks failed", this.failure));
        else if (this.wasCanceled)
            this.completionSource.cancel();
        else
            this.completionSource.setResult(null);
    }

    @Override
    public void onCanceled() {
        synchronized (this.lock) {
            this.canceledCount++;
            // The flag is what makes completion cancel the source, but only when no failure was
            // recorded.
            this.wasCanceled = true;
            this.checkIfDone();
        }
    }
}
