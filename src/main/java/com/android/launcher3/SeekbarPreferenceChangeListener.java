/*
 * Preference change listener that captures a settings fragment, a category and a seekbar
 * preference, and on each change calls the fragment's handler with both captured items plus the
 * changed preference and its new value.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import projekt.launcher.views.SeekbarExpandedPreference;

/**
 * Binds the settings fragment, category and seekbar so the change callback can delegate to the
 * custom drawer background toggle handler.
 */
public final class SeekbarPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final ColorSettingsFragment owner;
    public final PreferenceCategory category;
    public final SeekbarExpandedPreference seekbarPreference;

    public SeekbarPreferenceChangeListener(ColorSettingsFragment fragment, PreferenceCategory preferenceCategory, SeekbarExpandedPreference seekbarExpandedPreference) {
        this.owner = fragment;
        this.category = preferenceCategory;
        this.seekbarPreference = seekbarExpandedPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The handler's boolean is returned as is; under the androidx contract, false rejects the
        // new value so it is not stored.
        return this.owner.onCustomDrawerBackgroundToggleChanged(this.category, this.seekbarPreference, preference, newValue);
    }
}
