/*
 * Supplies timestamps from the system wall clock, in milliseconds since the epoch.
 */
package com.android.launcher3;

public class SystemTimeProvider implements TimeSource {
    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
