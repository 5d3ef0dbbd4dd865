// Stands in for the owner (unidentified library) of the queue that DelayedFlushRunnable flushes.
package com.android.launcher3;

import java.util.ArrayDeque;

public class FlushHolder {
    public final Queue queue = new Queue();

    /** Work held back until the next flush. */
    public static class Queue {
        public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

        public synchronized void add(Runnable work) {
            pending.add(work);
        }

        /** Runs the work queued so far, in order. */
        public void flush() {
            while (true) {
                Runnable work;
                synchronized (this) {
                    work = pending.poll();
                }
                if (work == null) {
                    return;
                }
                work.run();
            }
        }
    }
}
