/*
 * Forwards each change of a preference to IntegrationsFragment.onGoogleCompanionClick; under the
 * Preference contract, its boolean result decides whether the new value is stored.
 */
package com.android.launcher3;

import androidx.preference.Preference;

public final class MissingCompanionListener implements Preference.OnPreferenceChangeListener {
    public final IntegrationsFragment delegate;

    public MissingCompanionListener(IntegrationsFragment fragment) {
        this.delegate = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return delegate.onGoogleCompanionClick(preference, newValue);
    }
}
