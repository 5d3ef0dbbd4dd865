// Stands in for the measurement SDK's session preferences.
package com.android.launcher3;

public class SessionPreferences {
    public final MeasurementHost host;
    public final StoredValue<Long> startTime = new StoredValue<>();
    public final StoredValue<String> storedId = new StoredValue<>();
    public final StoredValue<Long> featureTime = new StoredValue<>();
    public final StoredValue<String> textPreference = new StoredValue<>();
    public final StoredValue<Long> counterPreference = new StoredValue<>();
    public final StoredValue<Object> objectPreference = new StoredValue<>();
    public boolean disabled;

    public SessionPreferences(MeasurementHost host) {
        this.host = host;
    }

    public SessionPreferences getPreferences() {
        return this;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
