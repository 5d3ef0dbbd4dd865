// Stands in for libsu's internal utilities used while a new shell is set up.
package com.android.launcher3;

import android.util.Log;

public final class ShellUtils {
    /** Prepares a new shell; this host needs no preparation. */
    public static void init() throws Exception {
    }

    public static void handleError(Exception error) {
        Log.e("LIBSU", "Shell setup failed", error);
    }
}
