/*
 * Wraps a boolean config flag, scoped to the measurement package and defaulting to false, as a
 * FeatureFlag; isEnabled reads its current value on each call.
 */
package com.android.launcher3;

public final class AnalyticsFixFlag implements FeatureFlag {
    public static final ConfigFlag<Boolean> UPDATE_WITH_ANALYTICS_FIX = ConfigFlag.define(new FlagFactory(PackageLookup.forPackage("com.google.android.gms.measurement")), "measurement.collection.service.update_with_analytics_fix", false);

    @Override
    public final boolean isEnabled() {
        return UPDATE_WITH_ANALYTICS_FIX.get().booleanValue();
    }
}
