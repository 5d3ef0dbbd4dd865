/*
 * A ReleasableHandle that also tests whether a given Throwable matches.
 */
package com.android.launcher3;

public interface ThrowablePredicate extends ReleasableHandle {
    boolean test(Throwable throwable);
}
