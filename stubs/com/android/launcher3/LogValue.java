// Stands in for the measurement SDK's wrapper that marks a logged value as safe to print.
package com.android.launcher3;

public final class LogValue {
    public final String value;

    public LogValue(String value) {
        this.value = value;
    }

    public static LogValue wrap(String value) {
        return value == null ? null : new LogValue(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
