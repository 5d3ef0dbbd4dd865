// Stands in for the Phenotype check that forbids reading preferences before the user unlocks; the user is unlocked here.
package com.android.launcher3;

public final class PreferenceGuard {
    public static boolean isBlocked() {
        return false;
    }
}
