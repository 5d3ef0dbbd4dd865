/*
 * A Handler bound to a given Looper, with an optional Callback, whose message dispatch is locked.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LauncherHandler extends Handler {
    public LauncherHandler(Looper looper) {
        super(looper);
    }

    public LauncherHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    /**
     * Final and only delegating, so subclasses keep the standard dispatch order.
     */
    @Override
    public final void dispatchMessage(Message message) {
        super.dispatchMessage(message);
    }
}
