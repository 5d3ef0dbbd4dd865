// Plain screen in place of the first-commit FontSettingsFragment (in the exclude list); it goes when that file is brought in.
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * The settings screen, shown empty until the first-commit class is brought in: its XML needs
 * preference views that are not built yet.
 */
public class FontSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }
}
