/*
 * Holds a context and a LocationManager used to look up the device location, plus a mutable State
 * that records whether it is night and when to update next.
 */
package com.android.launcher3;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public class TwilightManager {

    public final Context context;
    public final LocationManager locationManager;
    public static TwilightManager sInstance;
    public final State state = new State();

    public TwilightManager(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * Returns null if the provider is disabled or if the query throws, for example a
     * SecurityException when location permission is missing; failures are logged at debug level.
     */
    public final Location getLastKnownLocation(String provider) {
        try {
            return locationManager.isProviderEnabled(provider)
                    ? locationManager.getLastKnownLocation(provider) : null;
        } catch (Exception e) {
            Log.d("TwilightManager", "Failed to get last known location", e);
            return null;
        }
    }

    public static class State {
        public boolean isNight;
        public long nextUpdate;
    }
}
