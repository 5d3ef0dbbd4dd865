package com.android.launcher3;

/**
 * Check on a value of type R, with a {@link Sink} passed along.
 */
public interface SinkFilter<R> {
    /**
     * Declares no methods, so it only marks what may be passed.
     */
    public interface Sink {
    }
    /**
     * The sink is handed to the check alongside the value; its use is up to each implementation.
     */
    boolean accept(R value, Sink sink);
}
