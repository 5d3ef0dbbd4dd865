/*
 * Routes every change to the watched preference, together with its category, to
 * ColorSettingsFragment.onSmartspaceToggleChanged.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

public final class PreferenceChangeListener
        implements Preference.OnPreferenceChangeListener {
    public final ColorSettingsFragment handler;
    public final PreferenceCategory category;

    public PreferenceChangeListener(ColorSettingsFragment handler, PreferenceCategory category) {
        super();
        this.handler = handler;
        this.category = category;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The handler's boolean decides whether the new value is stored; false makes the
        // preference reject the change.
        return handler.onSmartspaceToggleChanged(category, preference, newValue);
    }
}
