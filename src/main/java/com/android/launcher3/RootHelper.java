package com.android.launcher3;

import android.content.Context;
import android.util.Log;

/**
 * The screen lock of the root mode: a power key press sent from a root shell.
 */
public final class RootHelper {

    /**
     * Locks the screen from a root shell, which also makes the root manager ask for access the
     * first time. Without root no shell starts and the screen stays as it is.
     */
    public static void lockScreen(Context context) {
        try {
            // The whole command runs inside the su shell, so it has root's rights or does not run
            // at all.
            new ShellBuilder().newShell("su", "-c", "input keyevent 26");
        } catch (ShellException e) {
            // Only a failed shell start is caught: the screen is not locked and only a warning is
            // logged.
            Log.w("RootHelper", "No root shell for " + context.getPackageName(), e);
        }
    }
}
