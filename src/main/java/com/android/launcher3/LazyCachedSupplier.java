/*
 * Holds a process-wide singleton whose get returns the value of a lazily wrapped caching provider
 * built around a CachedValueSupplier. Every call on the singleton goes through the same lazyValue.
 */
package com.android.launcher3;

public final class LazyCachedSupplier implements Provider {

    public static LazyCachedSupplier INSTANCE;

    static {
        LazyCachedSupplier.INSTANCE = new LazyCachedSupplier();
    }

    public final Provider<CachedValue> lazyValue;

    public LazyCachedSupplier() {
        CachedValueSupplier cachedValue = new CachedValueSupplier();
        CachingProvider cachingProvider = new CachingProvider<>(cachedValue);
        this.lazyValue = Lazies.lazy(cachingProvider);
    }

    @Override
    public final Object get() {
        return this.lazyValue.get();
    }
}
