/*
 * Captures a WindowTransformSwipeHandler so that the static runDeferred call can run on that
 * handler when this Runnable is queued.
 */
package com.android.launcher3;

import com.android.quickstep.WindowTransformSwipeHandler;

public final class SwipeHandlerDeferredRunnable implements Runnable {

    public final WindowTransformSwipeHandler handler;

    public SwipeHandlerDeferredRunnable(WindowTransformSwipeHandler windowTransformSwipeHandler) {
        handler = windowTransformSwipeHandler;
    }

    @Override
    public final void run() {
        WindowTransformSwipeHandler.runDeferred(handler);
    }
}
