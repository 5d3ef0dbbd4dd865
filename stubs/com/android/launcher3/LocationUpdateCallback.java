// Stands in for Play services location's callback binder (ILocationCallback stub): updates arrive on a Binder.
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationUpdateCallback extends Binder {
    public abstract void onLocationResult(LocationResult result);

    public abstract void onLocationAvailability(LocationAvailability availability);

    public IBinder asBinder() {
        return this;
    }
}
