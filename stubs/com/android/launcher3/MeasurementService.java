// Stands in for the Play services measurement service interface (IMeasurementService).
package com.android.launcher3;

import android.os.IInterface;

public interface MeasurementService extends IInterface {
}
