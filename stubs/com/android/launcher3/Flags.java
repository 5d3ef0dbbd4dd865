// Stands in for the measurement SDK's flag holder: a flag-object constructor and the reset flag.
package com.android.launcher3;

public final class Flags {
    public static final ConfigFlag<Boolean> resetFeature = new ConfigFlag<>(null, "resetFeature", false);

    public static Object defaultValue() {
        return new Object();
    }
}
