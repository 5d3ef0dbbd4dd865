/*
 * Stateless Provider, shared through INSTANCE, whose get returns LauncherFactory.create() on every
 * call.
 */
package com.android.launcher3;

public final class SupplierProvider implements Provider {
    public static final Provider INSTANCE = new SupplierProvider();

    @Override
    public final Object get() {
        return LauncherFactory.create();
    }
}
