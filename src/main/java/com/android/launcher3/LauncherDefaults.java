package com.android.launcher3;

/**
 * Build-time values of the launcher: the version code the licence level and the reset after an
 * update are compared with.
 */
public final class LauncherDefaults {

    /**
     * Holds no state; versionCode is static and needs no instance.
     */
    public static final LauncherDefaults instance = new LauncherDefaults();

    /** The app's version code (the manifest's android:versionCode), as decimal text. */
    public static final String versionCode = "1";
}
