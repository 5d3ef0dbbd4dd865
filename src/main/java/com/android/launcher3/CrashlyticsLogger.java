/*
 * Wraps android.util.Log with a fixed tag and an adjustable minimum level. Each logging method
 * writes only when isLoggable accepts its level. DEFAULT_LOGGER is a shared instance for callers
 * that need no tag of their own.
 */
package com.android.launcher3;

import android.util.Log;

public class CrashlyticsLogger {

    public static final CrashlyticsLogger DEFAULT_LOGGER = new CrashlyticsLogger("FirebaseCrashlytics");

    public final String tag;
    /**
     * Public and mutable, so lowering it below INFO lets debug messages through without changing
     * the system tag setting.
     */
    public int level;

    public CrashlyticsLogger(final String aTag) {
        super();
        tag = aTag;
        level = Log.INFO;
    }

    public final boolean isLoggable(final int logLevel) {
        // A message passes if its level is at least the instance level, or if the system has
        // enabled the tag for it; with the default INFO (4), DEBUG (3) output needs the tag
        // enabled.
        return level <= logLevel || Log.isLoggable(tag, logLevel);
    }

    public void debug(final String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, msg, null);
        }
    }

    public void debug(final String msg, final Throwable throwable) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, msg, throwable);
        }
    }

    public void warn(final String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, msg, null);
        }
    }

    public void error(final String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, msg, null);
        }
    }

    public void error(final String msg, final Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, msg, throwable);
        }
    }
}
