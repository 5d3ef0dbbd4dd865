// Stands in for the measurement SDK's database of app records.
package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

public class MeasurementDatabase {
    public final Map<String, AppRecord> apps = new HashMap<>();

    public AppRecord loadApp(String appId) {
        return apps.get(appId);
    }
}
