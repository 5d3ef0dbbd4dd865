// Stands in for the Play services flag (Phenotype) of the measurement SDK: a named flag with a default.
package com.android.launcher3;

public class ConfigFlag<T> {
    public final FlagFactory factory;
    public final String key;
    public final T defaultValue;

    public ConfigFlag(FlagFactory factory, String key, T defaultValue) {
        this.factory = factory;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static ConfigFlag<Boolean> define(FlagFactory factory, String key, boolean defaultValue) {
        return new ConfigFlag<>(factory, key, defaultValue);
    }

    /** No flag service runs here, so a flag holds its default. */
    public T get() {
        return defaultValue;
    }

    /** The given value if there is one, else the default. */
    public T get(T value) {
        return value != null ? value : defaultValue;
    }
}
