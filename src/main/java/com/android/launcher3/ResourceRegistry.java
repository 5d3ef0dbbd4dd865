/*
 * Abstract registry with a shared static instance and lock. It offers lookup of entries by index
 * and listeners that receive an entry with an integer result.
 */
package com.android.launcher3;

public abstract class ResourceRegistry {
    public static final Object LOCK = new Object();
    public static ResourceRegistry instance;

    public abstract RegistryEntry getItem(final int index);

    public abstract void addListener(OnResultListener listener);

    public interface OnResultListener {
        void onResult(RegistryEntry item, int result);
    }
}
