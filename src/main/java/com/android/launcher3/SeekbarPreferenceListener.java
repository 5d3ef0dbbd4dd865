/*
 * Preference change listener that holds a category and two seekbar preferences from a
 * ColorSettingsFragment and passes each change, together with them, to the fragment's
 * updateGradientGlowVisibility.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import projekt.launcher.views.SeekbarExpandedPreference;

public final class SeekbarPreferenceListener implements Preference.OnPreferenceChangeListener {

    public final PreferenceCategory category;

    public final SeekbarExpandedPreference firstSeekbar;

    public final SeekbarExpandedPreference secondSeekbar;

    public final ColorSettingsFragment owner;

    public SeekbarPreferenceListener(ColorSettingsFragment owner, PreferenceCategory category, SeekbarExpandedPreference firstSeekbar, SeekbarExpandedPreference secondSeekbar) {
        this.owner = owner;
        this.category = category;
        this.firstSeekbar = firstSeekbar;
        this.secondSeekbar = secondSeekbar;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The fragment's boolean is returned unchanged; under androidx, true lets the preference
        // store newValue and false rejects the change.
        return this.owner.updateGradientGlowVisibility(this.category, this.firstSeekbar, this.secondSeekbar, preference, newValue);
    }
}
