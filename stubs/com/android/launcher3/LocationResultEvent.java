// Stands in for Play services location's notifier that hands a location result to a listener.
package com.android.launcher3;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationResult;

public final class LocationResultEvent implements ListenerHolder.Notifier<LocationUpdateCallback> {
    public final LocationResult result;

    public LocationResultEvent(LocationResult result) {
        this.result = result;
    }

    @Override
    public void notifyListener(LocationUpdateCallback listener) {
        listener.onLocationResult(result);
    }

    @Override
    public void onNotifyListenerFailed() {
    }
}
