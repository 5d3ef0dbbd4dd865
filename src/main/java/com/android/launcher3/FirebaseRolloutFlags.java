/*
 * A rollout flag source that is always available and answers the rollout query from one statically
 * defined boolean config flag.
 */
package com.android.launcher3;

public final class FirebaseRolloutFlags implements RolloutFlagSource {
    public static final ConfigFlag<Boolean> rolloutFlag = ConfigFlag.define(
            new FlagFactory(PackageLookup.forPackage("com.google.android.gms.measurement")),
            "measurement.client.firebase_feature_rollout.v1.enable", true);

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isFirebaseRolloutEnabled() {
        // Queries the flag on every call rather than caching it here.
        return rolloutFlag.get();
    }
}
