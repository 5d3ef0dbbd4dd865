// Stand-in for Google Play Billing's logging helper.
package com.android.launcher3;

import android.util.Log;

public final class BillingLogger {

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }
}
