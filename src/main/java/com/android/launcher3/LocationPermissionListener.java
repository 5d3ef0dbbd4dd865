/*
 * Passes a single Dexter permission request's outcome back to SmartspaceSettingsFragment. The
 * listener holds the fragment and the same weather location views, so the fragment acts on the
 * auto switch it came from; granted and denied differ only in the final flag.
 */
package com.android.launcher3;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * The location permission's answer for the weather location dialog: once granted the automatic
 * location stays on; refused, the dialog goes back to the typed city.
 */
public final class LocationPermissionListener implements PermissionListener {
    public final SmartspaceSettingsFragment fragment;
    public final WeatherLocationViews weatherLocationViews;

    public LocationPermissionListener(SmartspaceSettingsFragment fragment, WeatherLocationViews weatherLocationViews) {
        this.fragment = fragment;
        this.weatherLocationViews = weatherLocationViews;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // The last argument carries the permission outcome to the fragment.
        fragment.onWeatherLocationSwitched(weatherLocationViews, weatherLocationViews.autoSwitch, true);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        fragment.onWeatherLocationSwitched(weatherLocationViews, weatherLocationViews.autoSwitch, false);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continues straight to the system prompt without showing an explanation first.
        token.continuePermissionRequest();
    }
}
