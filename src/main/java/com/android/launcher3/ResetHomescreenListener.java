/*
 * Forwards a preference click to the owning fragment's onResetHomescreenClick and returns its
 * result as the handled flag.
 */
package com.android.launcher3;

import androidx.preference.Preference;

public final class ResetHomescreenListener implements Preference.OnPreferenceClickListener {

    public final DebuggingSettingsFragment owner;

    public ResetHomescreenListener(DebuggingSettingsFragment owner) { this.owner = owner; }

    @Override
    public boolean onPreferenceClick(Preference preference) { return this.owner.onResetHomescreenClick(preference); }
}
