// Stands in for a measurement SDK flag-object constructor that ThemeSupplier calls.
package com.android.launcher3;

public final class ThemeFactory {
    public static Object create() {
        return new Object();
    }
}
