// Stands in for Google's launcher overlay client (not served): the callback that receives overlay scroll and status.
package com.android.launcher3;

import android.os.Handler;

public class OverlayClient {
    /** Hands overlay messages to handler: what 2 is scroll progress, what 4 the overlay status. */
    public static class OverlayImpl extends OverlayCallback.Stub {
        public final Handler handler;
        /** Set while the launcher waits for the overlay's first scroll. */
        public boolean awaitingScroll;

        public OverlayImpl(Handler handler) {
            this.handler = handler;
        }
    }
}
