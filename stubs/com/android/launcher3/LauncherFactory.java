// Stands in for the measurement SDK's flag-object constructors that its suppliers call.
package com.android.launcher3;

public final class LauncherFactory {
    public static Object create() {
        return new Object();
    }

    public static Object provideConfigValue() {
        return new Object();
    }

    public static Object provideSettingValue() {
        return new Object();
    }
}
