/*
 * Singleton Provider that delegates every get() call to ThemeFactory.create().
 */
package com.android.launcher3;

public final class ThemeSupplier implements Provider {
    public static final Provider INSTANCE = new ThemeSupplier();

    public ThemeSupplier() {
    }

    @Override
    public final Object get() {
        return ThemeFactory.create();
    }
}
