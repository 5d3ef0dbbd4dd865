// Stands in for the measurement SDK's typed preference values (a long, a string, a flag).
package com.android.launcher3;

public final class StoredValue<T> {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
