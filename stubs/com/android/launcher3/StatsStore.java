// Stands in for the measurement SDK's statistics store.
package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

public class StatsStore {
    public final TimeTracker timeTracker = new TimeTracker();
    public final Map<String, Object> cache = new HashMap<>();

    public void checkThread() {
    }
}
