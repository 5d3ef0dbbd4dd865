/*
 * Binds a click on a preference to IconographyFragment.showOverridePathDialog. The context, key
 * and value arrays and the target preference are captured at construction and passed along with
 * the clicked preference.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.preference.Preference;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final IconographyFragment handler;
    public final Context context;
    public final String[] keys;
    public final Preference preference;
    public final String[] values;

    public PreferenceClickListener(final IconographyFragment handler, final Context context, final String[] keys, final Preference preference, final String[] values) {
        this.handler = handler;
        this.context = context;
        this.keys = keys;
        this.preference = preference;
        this.values = values;
    }

    @Override
    public final boolean onPreferenceClick(final Preference clickedPreference) {
        // Whether the click counts as handled is whatever the dialog method returns.
        return this.handler.showOverridePathDialog(this.context, this.keys, this.preference, this.values, clickedPreference);
    }
}
