// Stands in for Play services location's internal request that wraps a LocationRequest.
package com.android.launcher3;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestInternal {
    public final LocationRequest request;

    public LocationRequestInternal(LocationRequest request) {
        this.request = request;
    }
}
