/*
 * Runnable that calls the swipe handler's static runDeferredTransform with the handler given at
 * construction, so the call can be posted to a thread or queue.
 */
package com.android.launcher3;

import com.android.quickstep.WindowTransformSwipeHandler;

public final class WindowTransformRunnable implements Runnable {

    public final WindowTransformSwipeHandler handler;

    public WindowTransformRunnable(WindowTransformSwipeHandler windowTransformSwipeHandler) {
        this.handler = windowTransformSwipeHandler;
    }

    @Override
    public final void run() {
        WindowTransformSwipeHandler.runDeferredTransform(this.handler);
    }
}
