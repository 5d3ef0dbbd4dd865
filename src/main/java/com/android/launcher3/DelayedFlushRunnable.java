/*
 * Defers a flush of the holder's queue until run is called, so it can be posted to a handler or
 * executor.
 */
package com.android.launcher3;

public final class DelayedFlushRunnable implements Runnable {
    public final FlushHolder holder;
    public final boolean flag;

    public DelayedFlushRunnable(FlushHolder holder, boolean flag) {
        this.holder = holder;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.holder.queue.flush();
    }
}
