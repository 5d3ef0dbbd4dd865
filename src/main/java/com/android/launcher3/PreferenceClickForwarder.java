/*
 * Sends each preference click to the owner's onPreferenceClicked and returns its result, which
 * tells the preference framework whether the click was handled.
 */
package com.android.launcher3;

import androidx.preference.Preference;

public final class PreferenceClickForwarder implements Preference.OnPreferenceClickListener {
    public final PreferenceClickHost owner;

    public PreferenceClickForwarder(PreferenceClickHost owner) {
        this.owner = owner;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return this.owner.onPreferenceClicked(preference);
    }
}
