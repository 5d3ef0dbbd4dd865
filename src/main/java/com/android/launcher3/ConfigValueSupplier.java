/*
 * Exposes a shared Provider singleton whose get delegates every call to
 * LauncherFactory.provideConfigValue.
 */
package com.android.launcher3;

public final class ConfigValueSupplier implements Provider {

    public static final Provider INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        return LauncherFactory.provideConfigValue();
    }
}
