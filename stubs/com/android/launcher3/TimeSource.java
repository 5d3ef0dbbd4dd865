// Stands in for the clock interface (unidentified library, likely Play services) that SystemTimeProvider implements.
package com.android.launcher3;

public interface TimeSource {
    long getTimestamp();
}
