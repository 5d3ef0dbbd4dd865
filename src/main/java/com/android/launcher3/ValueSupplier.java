/*
 * Provider singleton whose get returns Flags.defaultValue() on each call.
 */
package com.android.launcher3;

public final class ValueSupplier implements Provider {
    public static final Provider INSTANCE = new ValueSupplier();

    @Override
    public final Object get() {
        return Flags.defaultValue();
    }
}
