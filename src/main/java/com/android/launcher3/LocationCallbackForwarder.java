package com.android.launcher3;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/**
 * Forwards location updates and availability changes into a single result holder, wrapped as
 * distinct event types.
 */
public final class LocationCallbackForwarder extends LocationUpdateCallback {

    public final ResultHolder<LocationEvent> completionSource;

    public LocationCallbackForwarder(final ResultHolder<LocationEvent> completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onLocationResult(final LocationResult result) {
        this.completionSource.setResult(new LocationResultEvent(result));
    }

    @Override
    public final void onLocationAvailability(final LocationAvailability availability) {
        this.completionSource.setResult(new LocationAvailabilityEvent(availability));
    }
}
