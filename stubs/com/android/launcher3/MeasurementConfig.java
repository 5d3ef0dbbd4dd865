// Stands in for the measurement SDK's configuration: its flags answer with their defaults here.
package com.android.launcher3;

public class MeasurementConfig {
    public boolean isFeatureEnabled(ConfigFlag<Boolean> flag) {
        return flag.get();
    }

    public boolean isEnabled(String appId, ConfigFlag<Boolean> flag) {
        return flag.get();
    }

    public boolean keepsEnabledState() {
        return false;
    }
}
