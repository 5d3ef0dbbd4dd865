// Stands in for Launcher3's Provider: supplies a value on demand.
package com.android.launcher3;

public interface BitmapSupplier<T> {
    T get();
}
