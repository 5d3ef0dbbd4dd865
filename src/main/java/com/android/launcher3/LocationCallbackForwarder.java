/*
 * Adapts location callbacks onto a ListenerHolder: each location result or availability change is
 * wrapped in its own event object and passed to the holder's notifyListener.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LocationCallbackForwarder extends LocationUpdateCallback {

    public final ListenerHolder<LocationUpdateCallback> completionSource;

    public LocationCallbackForwarder(final ListenerHolder<LocationUpdateCallback> completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onLocationResult(final LocationResult result) {
        // A fresh event is built on every call, so each notification carries only this one result.
        this.completionSource.notifyListener(new LocationResultEvent(result));
    }

    @Override
    public final void onLocationAvailability(final LocationAvailability availability) {
        this.completionSource.notifyListener(new LocationAvailabilityEvent(availability));
    }
}
