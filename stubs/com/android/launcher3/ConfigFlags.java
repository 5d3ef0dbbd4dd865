// Stands in for the measurement SDK's config flags that these pieces read.
package com.android.launcher3;

public final class ConfigFlags {
    public static final ConfigFlag<Double> DOUBLE_FLAG = new ConfigFlag<>(null, "DOUBLE_FLAG", 0.0);
    public static final ConfigFlag<Boolean> cohortEnabled = new ConfigFlag<>(null, "cohortEnabled", false);
}
