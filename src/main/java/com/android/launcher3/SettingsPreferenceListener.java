package com.android.launcher3;

import androidx.preference.Preference;

import projekt.launcher.activities.SettingsActivity;

/**
 * Forwards preference clicks to InterfaceSettingsFragment.openRecentsPage, whose return value
 * reports whether the click was handled.
 */
public final class SettingsPreferenceListener
        implements Preference.OnPreferenceClickListener {
    public final SettingsActivity activity;

    public SettingsPreferenceListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return InterfaceSettingsFragment.openRecentsPage(activity, preference);
    }
}
