/*
 * Exposes a shared Provider singleton whose get delegates every call to
 * LauncherFactory.provideSettingValue.
 */
package com.android.launcher3;

public final class SettingValueSupplier implements Provider {

    public static final Provider INSTANCE = new SettingValueSupplier();

    @Override
    public final Object get() {
        return LauncherFactory.provideSettingValue();
    }
}
