/*
 * Turns weather data into display resources. getTemperatureText formats a Kelvin temperature in
 * the unit stored in the app's DataStore, and getWeatherIcon maps a Condition to a drawable. The
 * stored unit string is matched to a TemperatureUnit, whose ordinal then selects the formatting
 * branch, so the enum's declaration order and the switch cases must stay aligned. Both methods
 * throw on a null context. They also throw, rather than return null, when a resource lookup yields
 * null.
 */
package com.android.launcher3;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

import projekt.launcher.App;
import projekt.launcher.R;

public final class WeatherUtils {
    // temp is given in Kelvin
    public static final String getTemperatureText(Context context, double temp) {
        // A null context makes the Kotlin null check throw here, before any preference is read.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }
        DataStore prefs = App.getDataStore();
        // Celsius is the starting value, so a preference that matches none of the three strings
        // still formats in Celsius.
        TemperatureUnit temperatureUnit = TemperatureUnit.CELSIUS;
        String unitPref = prefs.getTemperatureUnit();
        // areEqual treats two nulls as equal and otherwise calls equals, so a null preference
        // matches none of the three strings and takes the last branch.
        if (Intrinsics.areEqual(unitPref, "use_fahrenheit")) {
            temperatureUnit = TemperatureUnit.FAHRENHEIT;
        } else if (Intrinsics.areEqual(unitPref,
                "use_celsius")) {
            temperatureUnit = TemperatureUnit.CELSIUS;
        } else if (Intrinsics.areEqual(unitPref,
                "use_kelvin")) {
            temperatureUnit = TemperatureUnit.KELVIN;
        } else {
            // For an unmatched value, the value is passed to PrefsEditorHelper.logWarning,
            // PrefsEditorHelper.removePreference is called with the pref_temperature_unit key, and
            // formatting carries on in Celsius.
            PrefsEditorHelper.logWarning("Weather unit {",
                    unitPref, "} not supported", "Preferences");
            PrefsEditorHelper.removePreference(prefs.prefs,
                    "editor", "pref_temperature_unit");
        }
        String text;
        // Ordinals 0, 1 and 2 are KELVIN, CELSIUS and FAHRENHEIT in declaration order, so
        // reordering the enum changes which branch each unit takes.
        switch (temperatureUnit.ordinal()) {
            case 0:
                String kelvinFormat = context.getString(R.string.weather_degrees_kelvin);
                Intrinsics.checkNotNullExpressionValue(kelvinFormat,
                        "context.getString(R.string.weather_degrees_kelvin)");
                // Math.floor followed by the int cast rounds down, not toward zero; e.g. 300.7 K
                // shows as 300.
                Object[] kelvinArgs = new Object[]{(int) Math.floor(temp)};
                text = String.format(kelvinFormat, Arrays.copyOf(kelvinArgs, kelvinArgs.length));
                Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
                break;
            case 1:
                String celsiusFormat = context.getString(R.string.weather_degrees_celsius);
                Intrinsics.checkNotNullExpressionValue(celsiusFormat,
                        "context.getString(R.stri\u2026.weather_degrees_celsius)");
                // Subtracts 273.15 and floors the result; e.g. 300.0 K gives 26.85 and shows 26,
                // while 270.0 K gives -3.15 and shows -4.
                Object[] celsiusArgs = new Object[]{(int) Math
                        .floor(temp - 273.15)};
                text = String.format(celsiusFormat, Arrays.copyOf(celsiusArgs, celsiusArgs.length));
                Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
                break;
            case 2:
                String fahrenheitFormat = context.getString(R.string.weather_degrees_fahrenheit);
                Intrinsics.checkNotNullExpressionValue(fahrenheitFormat,
                        "context.getString(R.stri\u2026ather_degrees_fahrenheit)");
                // Converts to Celsius, multiplies by 1.8 and adds 32 before flooring; e.g. 300.0 K
                // gives 26.85 C, which is 80.33 F and shows as 80.
                Object[] fahrenheitArgs = new Object[]{(int) Math
                        .floor((temp - 273.15) * 1.8 + 32.0)};
                text = String.format(fahrenheitFormat, Arrays.copyOf(fahrenheitArgs, fahrenheitArgs.length));
                Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");

                break;
            // Unreachable while TemperatureUnit has exactly three constants, because each ordinal
            // from 0 to 2 has its own case.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * The units of the temperature text, in the order of the cases in getTemperatureText.
     */
    public enum TemperatureUnit {
        KELVIN,
        CELSIUS,
        FAHRENHEIT
    }

    /**
     * The weather states that getWeatherIcon maps to drawables; UNKNOWN falls back to the unknown
     * icon.
     */
    public enum Condition {
        UNKNOWN,
        CLEAR,
        CLOUDY,
        FOGGY,
        HAZY,
        ICY,
        RAINY,
        SNOWY,
        STORMY,
        WINDY;

        /**
         * Takes no arguments and sets nothing, since the constants carry no data.
         */
        Condition() {

        }
    }

    /**
     * Returns the drawable for a condition, and throws instead of returning null when the context
     * is null or the resource resolves to null.
     */
    public static final Drawable getWeatherIcon(Context context, Condition condition) {
        Drawable icon = null;
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }
        // A null condition throws NullPointerException here, because a switch on an enum calls
        // ordinal().
        switch (condition) {
            case CLEAR:
                Drawable clearIcon = context.getDrawable(R.drawable.ic_weather_clear);
                // Every case checks its drawable this way, so the method either returns a non-null
                // Drawable or throws.
                if (clearIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(clearIcon,
                        "context.getDrawable(R.drawable.ic_weather_clear)!!");
                icon = clearIcon;
                break;
            case WINDY:
                Drawable windyIcon = context.getDrawable(R.drawable.ic_weather_windy);
                if (windyIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(windyIcon,
                        "context.getDrawable(R.drawable.ic_weather_windy)!!");
                icon = windyIcon;
                break;
            case CLOUDY:
                Drawable cloudyIcon = context.getDrawable(R.drawable.ic_weather_cloudy);
                if (cloudyIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(cloudyIcon,
                        "context.getDrawable(R.dr\u2026able.ic_weather_cloudy)!!");
                icon = cloudyIcon;
                break;
            case STORMY:
                Drawable stormyIcon = context.getDrawable(R.drawable.ic_weather_stormy);
                if (stormyIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(stormyIcon,
                        "context.getDrawable(R.dr\u2026able.ic_weather_stormy)!!");
                icon = stormyIcon;
                break;
            case FOGGY:
                Drawable fogIcon = context.getDrawable(R.drawable.ic_weather_fog);
                if (fogIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(fogIcon,
                        "context.getDrawable(R.drawable.ic_weather_fog)!!");
                icon = fogIcon;
                break;
            case HAZY:
                Drawable hazyIcon = context.getDrawable(R.drawable.ic_weather_hazy);
                if (hazyIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(hazyIcon,
                        "context.getDrawable(R.drawable.ic_weather_hazy)!!");
                icon = hazyIcon;
                break;
            case RAINY:
                Drawable rainyIcon = context.getDrawable(R.drawable.ic_weather_rainy);
                if (rainyIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(rainyIcon,
                        "context.getDrawable(R.drawable.ic_weather_rainy)!!");
                icon = rainyIcon;
                break;
            case SNOWY:
                Drawable snowyIcon = context.getDrawable(R.drawable.ic_weather_snowy);
                if (snowyIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(snowyIcon,
                        "context.getDrawable(R.drawable.ic_weather_snowy)!!");
                icon = snowyIcon;
                break;
            case ICY:
                Drawable icyIcon = context.getDrawable(R.drawable.ic_weather_icy);
                if (icyIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(icyIcon,
                        "context.getDrawable(R.drawable.ic_weather_icy)!!");
                icon = icyIcon;
                break;
            // UNKNOWN shares this branch with default, which would also cover any constant that
            // lacks its own case.
            case UNKNOWN:
            default:
                Drawable unknownIcon = context.getDrawable(R.drawable.ic_weather_unknown);
                if (unknownIcon == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(unknownIcon,
                        "context.getDrawable(R.dr\u2026ble.ic_weather_unknown)!!");
                icon = unknownIcon;
        }

        // Every branch assigns icon, so its null starting value is never returned.
        return icon;
    }
}
