package com.android.launcher3;

import androidx.preference.Preference;

public final class DisabledSesameListener implements Preference.OnPreferenceChangeListener {
    public final IntegrationsFragment delegate;

    public DisabledSesameListener(IntegrationsFragment fragment) {
        this.delegate = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The fragment's boolean result decides whether the preference keeps the new value.
        return delegate.onGoogleCompanionClick(preference, obj);
    }
}
