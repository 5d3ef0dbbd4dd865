// Stands in for protobuf's Internal helpers: null checks and the hash of a long.
package com.android.launcher3;

public final class ArgumentChecks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
