/*
 * Inflates the weather location dialog's layout once and looks up its three controls, so that
 * callers get the root view and typed references from a single object made through inflate.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import projekt.launcher.R;

/**
 * The views of the weather location dialog: the automatic location switch, the option for a typed
 * city and the city field.
 */
public final class WeatherLocationViews {
    public final View layout;
    public final CompoundButton autoSwitch;
    public final RadioButton manualRadio;
    public final EditText locationInput;

    /**
     * Private, so inflate is the only way to build one; findViewById returns null for an id
     * missing from the layout, and that field then stays null.
     */
    private WeatherLocationViews(View layout) {
        this.layout = layout;
        this.autoSwitch = layout.findViewById(R.id.weather_location_auto);
        this.manualRadio = layout.findViewById(R.id.weather_location_manual);
        this.locationInput = layout.findViewById(R.id.weather_location_input);
    }

    public static WeatherLocationViews inflate(Context context, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent rather than the inflated
        // root, so layout then holds the parent; the lookups still find the controls among its
        // children.
        return new WeatherLocationViews(LayoutInflater.from(context)
                .inflate(R.layout.weather_location_dialog, parent, attachToParent));
    }
}
