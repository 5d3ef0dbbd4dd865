// Stands in for Play services location's update message: operation 1 adds a listener, 2 removes it.
package com.android.launcher3;

import android.app.PendingIntent;
import android.os.IBinder;

/**
 * Only holds its fields; unlike Play services' class, it is not Parcelable, so it cannot cross a
 * binder.
 */
public final class LocationRequestUpdateData {
    public final int operation;
    public final LocationRequestInternal request;
    public final IBinder listener;
    public final PendingIntent pendingIntent;
    public final IBinder callback;
    public final IBinder fusedLocationProviderCallback;

    public LocationRequestUpdateData(int operation, LocationRequestInternal request, IBinder listener,
            PendingIntent pendingIntent, IBinder callback, IBinder fusedLocationProviderCallback) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.pendingIntent = pendingIntent;
        this.callback = callback;
        this.fusedLocationProviderCallback = fusedLocationProviderCallback;
    }

    public static LocationRequestUpdateData forRemoval(IBinder callback, IBinder fusedLocationProviderCallback) {
        return new LocationRequestUpdateData(2, null, null, null, callback, fusedLocationProviderCallback);
    }
}
