package com.android.launcher3;

/**
 * Stateless supplier; each get() call returns a fresh DefaultValues.create() result.
 */
public final class DefaultSupplier implements ObjectSupplier {

    public static final ObjectSupplier INSTANCE = new DefaultSupplier();

    @Override
    public final Object get() {
        return DefaultValues.create();
    }
}
