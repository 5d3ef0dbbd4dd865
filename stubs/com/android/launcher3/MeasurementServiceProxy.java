// Stands in for the binder proxy of the Play services measurement service.
package com.android.launcher3;

import android.os.IBinder;

public final class MeasurementServiceProxy extends BaseProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.measurement.internal.IMeasurementService");
    }
}
