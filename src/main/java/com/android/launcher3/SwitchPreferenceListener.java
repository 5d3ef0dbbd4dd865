/*
 * Forwards a click on a preference to WidgetsFragment.onDockSearchChanged. The five switches and
 * the googleQsb preference are captured at construction and passed on together with the clicked
 * preference, so that one handler sees every related setting at once.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

public final class SwitchPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SwitchPreference dockSmartspaceSwitch;
    public final SwitchPreference dockSearchSwitch;
    public final SwitchPreference smartspaceSwitch;
    public final SwitchPreference workspaceSearchSwitch;
    /**
     * Unlike the other fields, this is a plain Preference, not a SwitchPreference.
     */
    public final Preference googleQsb;
    public final SwitchPreference drawerSearchSwitch;

    public SwitchPreferenceListener(final SwitchPreference dockSmartspaceSwitch, final SwitchPreference dockSearchSwitch, final SwitchPreference smartspaceSwitch, final SwitchPreference workspaceSearchSwitch, final Preference googleQsb, final SwitchPreference drawerSearchSwitch) {
        this.dockSmartspaceSwitch = dockSmartspaceSwitch;
        this.dockSearchSwitch = dockSearchSwitch;
        this.smartspaceSwitch = smartspaceSwitch;
        this.workspaceSearchSwitch = workspaceSearchSwitch;
        this.googleQsb = googleQsb;
        this.drawerSearchSwitch = drawerSearchSwitch;
    }

    @Override
    public final boolean onPreferenceClick(final Preference updatedPreference) {
        WidgetsFragment.onDockSearchChanged(this.dockSmartspaceSwitch, this.dockSearchSwitch, this.smartspaceSwitch, this.workspaceSearchSwitch, this.googleQsb, this.drawerSearchSwitch, updatedPreference);
        // Always reports the click as handled, whatever onDockSearchChanged does.
        return true;
    }
}
