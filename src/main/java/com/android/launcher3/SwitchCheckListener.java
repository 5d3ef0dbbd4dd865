/*
 * Checked-change listener that hands the captured weather location item, the toggled button and
 * its new state to the settings fragment.
 */
package com.android.launcher3;

import android.widget.CompoundButton;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SmartspaceSettingsFragment handler;
    public final WeatherLocationViews item;

    public SwitchCheckListener(SmartspaceSettingsFragment handler, WeatherLocationViews item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Android calls this for programmatic setChecked changes as well as user taps, so both
        // reach the handler.
        handler.onWeatherLocationSwitched(item, button, isChecked);
    }
}
