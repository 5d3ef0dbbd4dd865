// Stands in for the measurement SDK's host: whether collection is on, its config and its logger.
package com.android.launcher3;

public class MeasurementHost {
    public final MeasurementConfig config = new MeasurementConfig();
    public final MeasurementLogger logger = new MeasurementLogger();
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }
}
