/*
 * Stateless provider whose shared instance returns DefaultValues.create() on each get call.
 */
package com.android.launcher3;

public final class DefaultSupplier implements Provider {

    public static final Provider INSTANCE = new DefaultSupplier();

    @Override
    public final Object get() {
        return DefaultValues.create();
    }
}
