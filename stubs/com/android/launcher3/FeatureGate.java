// Stands in for a measurement SDK feature switch; no flag service runs here, so it stays off.
package com.android.launcher3;

public final class FeatureGate {
    public static boolean isEnabled() {
        return false;
    }
}
