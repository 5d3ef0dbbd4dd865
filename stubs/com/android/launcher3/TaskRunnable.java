// Stands in for the Play services runnable that runs a continuation and feeds its task's outcome back.
package com.android.launcher3;

public final class TaskRunnable implements Runnable {
    public final TaskContinuation continuation;
    public final ActivityResultWrapper task;

    public TaskRunnable(TaskContinuation continuation, ActivityResultWrapper task) {
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        final TaskContinuation owner = continuation;
        ActivityResultWrapper next;
        try {
            next = owner.continuation.then(task);
        } catch (Exception e) {
            owner.onError(e);
            return;
        }
        if (next == null) {
            owner.onError(new NullPointerException("Continuation returned null"));
            return;
        }
        next.continueWith(Runnable::run, done -> {
            if (done.isCanceled()) {
                owner.execute();
            } else if (done.getException() != null) {
                owner.onError(done.getException());
            } else {
                owner.onSuccess(done.getResult());
            }
            return null;
        });
    }
}
