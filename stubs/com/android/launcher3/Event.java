// Stands in for the transport runtime's event: a payload with its destination and time.
package com.android.launcher3;

public final class Event {
    public final String transportName;
    public final byte[] payload;
    public final long eventMillis;

    public Event(String transportName, byte[] payload, long eventMillis) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
    }
}
