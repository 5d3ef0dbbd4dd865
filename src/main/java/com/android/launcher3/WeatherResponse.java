package com.android.launcher3;

import java.util.List;

/**
 * The parts of the current-weather answer that the weather provider reads: the temperature in
 * Kelvin and the condition codes.
 */
public final class WeatherResponse {

    public Main main;
    public List<Weather> weather;

    public static final class Main {
        /**
         * Kelvin, boxed so that a missing value stays null; 293.15 is 20 °C.
         */
        public Double temp;
    }

    public static final class Weather {
        public Integer id;
    }
}
