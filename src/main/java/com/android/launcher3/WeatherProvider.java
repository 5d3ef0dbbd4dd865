package com.android.launcher3;

import android.graphics.drawable.Drawable;

/**
 * A source of the current weather, for a place given by coordinates or by city name.
 */
public interface WeatherProvider {

    /**
     * Answers through listener with either onWeatherUpdated or onWeatherCleared.
     */
    void getWeatherByLocation(LatLon location, Listener listener);

    void getWeatherByCity(String city, Listener listener);

    /**
     * Hears the weather text and icon once they are known, or that no weather could be had.
     */
    interface Listener {
        void onWeatherUpdated(String text, Drawable icon);

        void onWeatherCleared();
    }
}
