/*
 * Single-method interface for anything that can supply a long timestamp.
 */
package com.android.launcher3;

public interface TimestampProvider {
    long getTimestamp();
}
