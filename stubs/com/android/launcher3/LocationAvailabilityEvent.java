// Stands in for Play services location's notifier that hands a location availability to a listener.
package com.android.launcher3;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

public final class LocationAvailabilityEvent implements ListenerHolder.Notifier<LocationUpdateCallback> {
    public final LocationAvailability availability;

    public LocationAvailabilityEvent(LocationAvailability availability) {
        this.availability = availability;
    }

    @Override
    public void notifyListener(LocationUpdateCallback listener) {
        listener.onLocationAvailability(availability);
    }

    @Override
    public void onNotifyListenerFailed() {
    }
}
