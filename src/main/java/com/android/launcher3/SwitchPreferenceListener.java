package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

public final class SwitchPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SwitchPreference firstSwitch;
    public final SwitchPreference secondSwitch;
    public final SwitchPreference thirdSwitch;
    public final SwitchPreference fourthSwitch;
    public final Preference preference;
    public final SwitchPreference fifthSwitch;

    public SwitchPreferenceListener(final SwitchPreference firstSwitch, final SwitchPreference secondSwitch, final SwitchPreference thirdSwitch, final SwitchPreference fourthSwitch, final Preference preference, final SwitchPreference fifthSwitch) {
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.preference = preference;
        this.fifthSwitch = fifthSwitch;
    }

    @Override
    public final boolean onPreferenceClick(final Preference updatedPreference) {
        // Handing all switches to one handler lets a single click update every related switch
        // together.
        WidgetsFragment.onDockSearchChanged(this.firstSwitch, this.secondSwitch, this.thirdSwitch, this.fourthSwitch, this.preference, this.fifthSwitch, updatedPreference);
        // Always reports the click as handled, whatever the handler did.
        return true;
    }
}
