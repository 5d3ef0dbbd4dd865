/*
 * A shared provider whose get returns whatever LauncherFactory.create gives on each call.
 */
package com.android.launcher3;

public final class DefaultObjectSupplier implements Provider {
    public static final Provider INSTANCE = new DefaultObjectSupplier();

    @Override
    public final Object get() {
        return LauncherFactory.create();
    }
}
