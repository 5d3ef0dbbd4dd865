// Stands in for Play services' object wrapper that passes a local object through a remote interface.
package com.android.launcher3;

public final class InstanceWrapper<T> {
    public final T instance;

    public InstanceWrapper(T instance) {
        this.instance = instance;
    }
}
