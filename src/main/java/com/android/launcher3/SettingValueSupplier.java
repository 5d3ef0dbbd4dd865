package com.android.launcher3;

/**
 * Stateless supplier; each get asks LauncherFactory for the setting value afresh.
 */
public final class SettingValueSupplier implements ObjectSupplier {

    public static final ObjectSupplier INSTANCE = new SettingValueSupplier();

    @Override
    public final Object get() {
        return LauncherFactory.provideSettingValue();
    }
}
