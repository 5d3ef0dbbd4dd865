package com.android.launcher3;

import com.android.quickstep.WindowTransformSwipeHandler;

/**
 * Runnable that passes its stored handler to the static
 * WindowTransformSwipeHandler.onScheduledRun, so that call can be posted or scheduled as a task.
 */
public final class SwipeHandlerRunnable implements Runnable {
    public final WindowTransformSwipeHandler handler;

    public SwipeHandlerRunnable(WindowTransformSwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        WindowTransformSwipeHandler.onScheduledRun(handler);
    }
}
