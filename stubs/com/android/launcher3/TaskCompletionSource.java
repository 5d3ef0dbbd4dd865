// Stands in for the Play services task implementation that its owner completes once.
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskCompletionSource<T> extends ActivityResultWrapper<T> {
    private final Object lock = new Object();
    private final List<Runnable> onComplete = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public void setResult(T result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(T result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            this.result = result;
            complete = true;
        }
        runListeners();
        return true;
    }

    public boolean trySetException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            this.exception = exception;
            complete = true;
        }
        runListeners();
        return true;
    }

    public boolean cancel() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            canceled = true;
            complete = true;
        }
        runListeners();
        return true;
    }

    private void runListeners() {
        List<Runnable> listeners;
        synchronized (lock) {
            listeners = new ArrayList<>(onComplete);
            onComplete.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            // A canceled task throws IllegalStateException here, unlike Play services, whose
            // Task.getResult throws CancellationException.
            if (canceled) {
                throw new IllegalStateException("Task was canceled");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public ActivityResultWrapper<Object> continueWith(final Executor executor, final ActivityCallback continuation) {
        final TaskCompletionSource<Object> next = new TaskCompletionSource<>();
        final Runnable run = () -> executor.execute(() -> {
            try {
                next.setResult(continuation.then(TaskCompletionSource.this));
            } catch (RuntimeException e) {
                next.setException(e);
            }
        });
        boolean now;
        synchronized (lock) {
            now = complete;
            if (!now) {
                onComplete.add(run);
            }
        }
        if (now) {
            run.run();
        }
        return next;
    }
}
