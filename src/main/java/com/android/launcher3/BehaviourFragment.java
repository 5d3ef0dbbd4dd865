/*
 * Settings page built only from the behaviour_preferences resource, with no listeners or other
 * changes added in code.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.R;

/**
 * Settings screen for the launcher's behaviour.
 */
public class BehaviourFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.behaviour_preferences);
    }
}
