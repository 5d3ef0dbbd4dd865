/*
 * Provider that hands out the single ProvidedValue instance. It checks the instance with
 * FlagHelper.checkNotNull, giving a message about @Provides methods.
 */
package com.android.launcher3;

public final class ProvidesSingletonFactory implements Provider {

    public static final ProvidesSingletonFactory INSTANCE = new ProvidesSingletonFactory();

    @Override
    public Object get() {
        ProvidedValue value = ProvidedValue.INSTANCE;
        FlagHelper.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
