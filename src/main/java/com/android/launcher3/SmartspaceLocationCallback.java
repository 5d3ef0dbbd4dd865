package com.android.launcher3;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Hears the location updates that the Smartspace asks for when no last location is known, and
 * asks for the weather at the new location.
 */
public final class SmartspaceLocationCallback extends LocationCallback {

    public final SmartspaceView view;

    public SmartspaceLocationCallback(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // The newest fix of the batch, which may be null; then the weather is left as it is until
        // the next result.
        Location location = result.getLastLocation();
        if (location != null) {
            view.weatherProvider.getWeatherByLocation(
                    new LatLon(location.getLatitude(), location.getLongitude()), view.weatherCallback);
        }
    }
}
