// Stands in for the measurement SDK's service binder that runs its work on the engine.
package com.android.launcher3;

public class MeasurementBinder {
    public final MeasurementEngine engine;

    public MeasurementBinder(MeasurementEngine engine) {
        this.engine = engine;
    }
}
