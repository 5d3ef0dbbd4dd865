package com.android.launcher3;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import projekt.launcher.App;

/**
 * Writes the stack trace of an uncaught exception to crash_log.txt in the app's external files
 * folder, then hands the exception on to the handler it replaced.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured when this object is created. If it is created after being installed as the default,
     * it would hand the exception back to itself.
     */
    private final Thread.UncaughtExceptionHandler previous =
            Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Context context = App.getContext();
        File folder = context != null ? context.getExternalFilesDir(null) : null;
        if (folder != null) {
            // true opens the file for appending, so each crash adds to the log instead of
            // replacing it.
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "crash_log.txt"), true))) {
                writer.println(System.currentTimeMillis() + " " + thread.getName());
                throwable.printStackTrace(writer);
            } catch (IOException e) {
                Log.e("CrashHandler", "Could not write the crash log", e);
            }
        }
        if (previous != null) {
            // The replaced handler then acts as it would have without this one.
            previous.uncaughtException(thread, throwable);
        }
    }
}
