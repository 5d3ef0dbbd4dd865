// Stands in for Launcher3's InstantAppResolver: tells instant apps apart from installed ones.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class InstantAppChecker {

    private final Context context;

    private InstantAppChecker(Context context) {
        this.context = context;
    }

    public static InstantAppChecker newInstance(Context context) {
        return new InstantAppChecker(context);
    }

    public boolean isInstantApp(ApplicationInfo info) {
        return context.getPackageManager().isInstantApp(info.packageName);
    }
}
