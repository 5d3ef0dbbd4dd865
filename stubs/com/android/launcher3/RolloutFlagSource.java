// Stands in for the measurement SDK's Firebase-rollout flags interface.
package com.android.launcher3;

public interface RolloutFlagSource {
    boolean isAvailable();

    boolean isFirebaseRolloutEnabled();
}
