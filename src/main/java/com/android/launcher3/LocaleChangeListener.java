/*
 * Forwards a preference change to the settings fragment's shared list-preference handler, passing
 * along the ListPreference this listener was built for.
 */
package com.android.launcher3;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

public final class LocaleChangeListener implements Preference.OnPreferenceChangeListener {
    public final ListPreference preference;
    public final SettingsPreferenceFragment handler;

    public LocaleChangeListener(SettingsPreferenceFragment handler, ListPreference preference) {
        this.handler = handler;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The handler's boolean is returned as is, so it decides whether the preference keeps the
        // new value.
        return handler.onListPreferenceChange(this.preference, preference, newValue);
    }
}
