/*
 * Success callback for a location task that feeds the smartspace weather display. A non-null
 * location is turned into latitude and longitude and sent to the view's weather provider along
 * with the view's weather callback. A null result instead starts a location update request whose
 * result goes to the view's location listener on the main looper.
 */
package com.android.launcher3;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;

import projekt.launcher.views.smartspace.SmartspaceView;

public final class LocationSuccessListener<TResult> implements OnSuccessListener<Object> {

    public final projekt.launcher.views.smartspace.SmartspaceView view;

    public LocationSuccessListener(projekt.launcher.views.smartspace.SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object location) {
        Location newLocation = (Location)location;
    
        if (newLocation != null) {
            view.weatherProvider.getWeatherByLocation(new LatLon(newLocation.getLatitude(), newLocation.getLongitude()), view.weatherCallback);
        } else {
            // No location came back, so this asks for exactly one update at a 5000 ms interval
            // with balanced power accuracy instead of a continuous stream.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setNumUpdates(1);
            locationRequest.setInterval(5000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            view.locationClient.requestLocationUpdates(locationRequest, view.locationListener, Looper.getMainLooper());
        }
    }
}
