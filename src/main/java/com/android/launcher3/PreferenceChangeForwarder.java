/*
 * Preference change listener that passes each change, plus the category captured at construction,
 * to the fragment's onDockIndicatorToggleChanged. The boolean it returns tells androidx whether to
 * store the new value.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

public final class PreferenceChangeForwarder implements Preference.OnPreferenceChangeListener {
    public final ColorSettingsFragment owner;
    public final PreferenceCategory category;

    public PreferenceChangeForwarder(ColorSettingsFragment fragment, PreferenceCategory cat) {
        owner = fragment;
        category = cat;
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        return owner.onDockIndicatorToggleChanged(category, pref, newValue);
    }
}
