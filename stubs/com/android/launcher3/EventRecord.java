// Stands in for the measurement SDK's logged event: its name, origin and params.
package com.android.launcher3;

public final class EventRecord {
    public final String name;
    public final String origin;
    public final EventParams params;

    public EventRecord(String name, String origin, EventParams params) {
        this.name = name;
        this.origin = origin;
        this.params = params;
    }
}
