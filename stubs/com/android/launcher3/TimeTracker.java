// Stands in for the measurement SDK's engagement-time tracker.
package com.android.launcher3;

public final class TimeTracker {
    /** Work scheduled to record engagement time; cancel() drops it. */
    public static final class PendingTask {
        public Runnable runnable;

        public void cancel() {
            runnable = null;
        }
    }

    public final PendingTask pendingTask = new PendingTask();
    public long startTime;
    public long lastTime;
}
