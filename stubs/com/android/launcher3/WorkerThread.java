// Stands in for Launcher3's model worker thread ("launcher-loader"), whose looper LauncherModel hands out.
package com.android.launcher3;

import android.os.HandlerThread;
import android.os.Looper;

public final class WorkerThread {
    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("launcher-loader");
            thread.start();
        }
        return thread.getLooper();
    }
}
