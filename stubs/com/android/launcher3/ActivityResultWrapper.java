// Stands in for the Play services Task: a result that completes later and continuations on it.
package com.android.launcher3;

import java.util.concurrent.Executor;

public abstract class ActivityResultWrapper<T> {
    public abstract boolean isCanceled();

    public abstract T getResult();

    public abstract Exception getException();

    /** Runs the continuation on the executor once this completes; its answer completes the returned task. */
    public abstract ActivityResultWrapper<Object> continueWith(Executor executor, ActivityCallback continuation);
}
