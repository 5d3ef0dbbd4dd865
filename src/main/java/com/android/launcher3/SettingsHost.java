package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.views.SeekbarPreference;

/**
 * A settings screen told of a click on a preference, with the four preferences that it changes
 * together; its answer is whether it handled the click.
 */
public interface SettingsHost {
    /**
     * The four preferences come in the listener's fixed order; clicked is the one tapped.
     */
    boolean onSettingChanged(SwitchPreference switchA, SwitchPreference switchB, SeekbarPreference seekbar,
            Preference other, Preference clicked);
}
