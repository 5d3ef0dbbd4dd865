package com.android.launcher3;

/**
 * An operation or job that can be cancelled.
 */
public interface Cancelable {

    /**
     * Returns nothing, so callers cannot tell whether anything was still running.
     */
    void cancel();
}
