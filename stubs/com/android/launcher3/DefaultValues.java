// Stands in for a measurement SDK flag-object constructor that DefaultSupplier calls.
package com.android.launcher3;

public final class DefaultValues {
    public static Object create() {
        return new Object();
    }
}
