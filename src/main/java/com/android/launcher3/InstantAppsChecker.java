/*
 * Reports whether the app runs as an instant app and caches the answer in static fields for the
 * last application context seen. On Android O and later it asks the PackageManager; before O the
 * answer is whether the instant-apps runtime class can be loaded.
 */
package com.android.launcher3;

import android.content.Context;
import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppsChecker {

    public static Context appContext = null;
    public static Boolean cachedResult = null;

    /**
     * Synchronized so that concurrent callers read and write the shared static cache one at a
     * time.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context application = context.getApplicationContext();
        // The context is compared by reference, so a different application object forces a fresh
        // lookup instead of reusing the cached answer.
        if (appContext == null || cachedResult == null || appContext != application) {
            cachedResult = null;
            if (PlatformVersion.isAtLeastO()) {
                cachedResult = application.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedResult = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    cachedResult = Boolean.FALSE;
                }
            }
        }
        appContext = application;
        return cachedResult;
    }
}
