package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Settings screen for the app drawer.
 */
public class DrawerSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }
}
