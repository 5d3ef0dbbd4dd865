/*
 * Runs a WindowTransformSwipeHandler's deferred update through its static runDeferredUpdate
 * method, so the work can be queued as a Runnable.
 */
package com.android.launcher3;

import com.android.quickstep.WindowTransformSwipeHandler;

public final class WindowTransformUpdateRunnable implements Runnable {
    public final WindowTransformSwipeHandler handler;

    public WindowTransformUpdateRunnable(WindowTransformSwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        WindowTransformSwipeHandler.runDeferredUpdate(this.handler);
    }
}
