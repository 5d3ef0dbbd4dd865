/*
 * Decodes two strings when the class loads and offers one check. The check uses the package
 * manager of the app-wide context to see whether the licence-key package is installed and enabled.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.PackageManager;

import projekt.launcher.App;

/**
 * Holds the licence-key app's package name, which isInstalledFromPlayStore reads, and the action
 * (that package name plus a suffix) that LauncherKeyService binds to.
 */
public final class DebugFlags {
    public static final DebugFlags INSTANCE;
    public static String appPackage;
    public static String installerInfo;

    static {
        appPackage = Strings.get(5593486229155352147L);
        installerInfo = Strings.get(5593486173320777299L);
        INSTANCE = new DebugFlags();
        // These assignments replace the values set before INSTANCE was built, so after class
        // initialisation both fields hold these later values.
        appPackage = Strings.get(5593487032314236499L);
        // installerInfo is appPackage followed by a decoded suffix, so it is built only after
        // appPackage has its final value.
        installerInfo = appPackage + Strings.get(5593487182638091859L);
    }

    public static final boolean isInstalledFromPlayStore() {
        boolean z = false;
        try {
            Context context = App.getContext();
            Intrinsics.checkNotNull(
                    context, Strings.get(5593486456788618835L));
            PackageManager packageManager = context.getPackageManager();

            // getApplicationInfo throws NameNotFoundException when the package isn't installed;
            // the catch below swallows it, and the method returns false.
            if (packageManager.getApplicationInfo(appPackage, 0).enabled) {
                packageManager.getInstallerPackageName(appPackage);
                if (Intrinsics.areEqual("com.android.vending",
                        Strings.get(5593486658652081747L))) {

                    z = true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return z;
    }
}
