// Stands in for the measurement SDK's cohort feature switch; no flag service runs here, so it stays off.
package com.android.launcher3;

public final class CohortFeature {
    public static boolean isEnabled() {
        return false;
    }
}
