/*
 * Shared provider whose get returns a ConditionCheck made by ConditionCheckFactory behind a
 * CachingProvider, wrapped with Lazies.memoize; the static instance is built when the class loads.
 */
package com.android.launcher3;

public final class ConditionCheckProvider implements Provider {
    public static ConditionCheckProvider instance = new ConditionCheckProvider();
    public final Provider<ConditionCheck> supplier;

    public ConditionCheckProvider() {
        supplier = Lazies.memoize(
                new CachingProvider<>(new ConditionCheckFactory()));
    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}
