// Stands in for one level of the measurement SDK's logger.
package com.android.launcher3;

import android.util.Log;

public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "FA", message);
    }

    public void log(String message, Object value) {
        Log.println(priority, "FA", message + ": " + value);
    }
}
