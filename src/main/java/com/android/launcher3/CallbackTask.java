package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Utility class which executes a functional interface {@link Callable} and invokes attached
 * success and failure listeners while keeping track of the result.
 */
public class CallbackTask<T> {

    /**
     * Shared by every task; the cached pool starts a new thread whenever none is idle.
     */
    public static Executor executor = Executors.newCachedThreadPool();

    public final Set<LottieListener<T>> successListeners;
    public final Set<LottieListener<Throwable>> failureListeners;
    public final Handler mainThreadHandler;

    /**
     * Volatile because it is written on a worker thread and read by listeners added from other
     * threads.
     */
    public volatile LottieResult<T> result = null;

    public class TaskFuture extends FutureTask<LottieResult<T>> {
        public TaskFuture(Callable<LottieResult<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled task never sets a result, so no listener is ever notified for it.
            if (isCancelled()) {
                return;
            }

            try {
                CallbackTask.this.setResult(get());
            } catch (InterruptedException|ExecutionException e) {
                // Failures during the call are wrapped into a result, so failure listeners receive
                // the exception.
                CallbackTask.this.setResult(new LottieResult<T>(e));
            }
        }
    }

    /**
     * Construct and execute a new task.
     */
    public CallbackTask(Callable<LottieResult<T>> task) {
        successListeners = new LinkedHashSet<>(1);
        failureListeners = new LinkedHashSet<>(1);
        mainThreadHandler = new Handler(Looper.getMainLooper());
        // The task starts in the constructor, so it may finish before any listener is added; the
        // add methods cover that case.
        executor.execute(new TaskFuture(task));
    }

    /**
     * Add a listener which only listens for the success result. If the task is already completed and
     * it was successful, the listener will be called immediately.
     *
     * @return the current CallbackTask (for chaining).
     */
    public synchronized CallbackTask<T> addSuccessListener(LottieListener<T> successListener) {
        // Late listeners are called immediately, on the caller's thread rather than the main
        // thread, and are still stored in the set.
        if (result != null && result.getValue() != null) {
            successListener.onResult(result.getValue());
        }
        successListeners.add(successListener);
        return this;
    }

    /**
     * Add a listener which only listens for failure results. If the task is already completed and
     * it failed, the listener will be called immediately.
     *
     * @return the current CallbackTask (for chaining).
     */
    public synchronized CallbackTask<T> addFailureListener(LottieListener<Throwable> failureListener) {
        if (result != null && result.getException() != null) {
            failureListener.onResult(result.getException());
        }
        failureListeners.add(failureListener);
        return this;
    }


    /**
     * Sets the current result for this; if the task has already been completed, an
     * IllegalStateException will be thrown.
     *
     * You should not have the need to call this directly since the result will be set by the
     * executed task.
     */
    public final void setResult(LottieResult<T> result) {
        // A second result throws, so each task notifies its listeners at most once.
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result  = result;
        // Listener notification is posted to the main looper, so listeners added through this path
        // run on the main thread.
        mainThreadHandler.post(new ListenerNotifier(this));
    }
}
