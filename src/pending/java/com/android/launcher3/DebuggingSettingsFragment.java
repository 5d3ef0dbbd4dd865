// Plain screen in place of the first-commit DebuggingSettingsFragment (in the exclude list); it goes when that file is brought in.
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.R;

/**
 * The settings screen, shown plain from its preferences XML until the first-commit class is
 * brought in.
 */
public class DebuggingSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.debugging_preferences);
    }
}
