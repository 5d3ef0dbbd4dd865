package com.android.launcher3;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * A settings screen told of a change to one of its lists: the list it watches, the preference that
 * fired and the new value. Its answer is whether the value is stored.
 */
public interface SettingsPreferenceFragment {
    /**
     * list is the watched list, which need not be the preference that fired.
     */
    boolean onListPreferenceChange(ListPreference list, Preference preference, Object newValue);
}
