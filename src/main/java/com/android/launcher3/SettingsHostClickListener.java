/*
 * Binds four preferences to a SettingsHost so that a preference click is forwarded to the host
 * along with the clicked preference. The host's result is returned as whether the click was
 * handled.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.views.SeekbarPreference;

public final class SettingsHostClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsHost mHost;
    public final SwitchPreference mPreferenceA;
    public final SwitchPreference mPreferenceB;
    public final SeekbarPreference mPreferenceC;
    public final Preference mPreferenceD;

    public SettingsHostClickListener(SettingsHost host,
                                   SwitchPreference preferenceA,
                                   SwitchPreference preferenceB,
                                   SeekbarPreference preferenceC,
                                   Preference preferenceD) {
        this.mHost = host;
        this.mPreferenceA = preferenceA;
        this.mPreferenceB = preferenceB;
        this.mPreferenceC = preferenceC;
        this.mPreferenceD = preferenceD;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // The four stored preferences are passed in constructor order and the clicked one last.
        // The returned boolean tells the preference framework whether the click was consumed.
        return mHost.onSettingChanged(
            mPreferenceA, mPreferenceB, mPreferenceC, mPreferenceD, preference);
    }
}
