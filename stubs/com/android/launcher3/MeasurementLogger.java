// Stands in for the measurement SDK's logger with its levels.
package com.android.launcher3;

import android.util.Log;

public final class MeasurementLogger {
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel warn = new LogChannel(Log.WARN);
}
