package com.android.launcher3;

/**
 * Marker interface parameterized by a result type.
 */
public interface ResultHolder<R> {
}
