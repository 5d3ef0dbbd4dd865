package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * Settings screen for the app drawer: its entries open the editors of the drawer tabs and the
 * drawer folders.
 */
public class DrawerSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.drawer_preferences);
        SettingsActivity activity = (SettingsActivity) requireActivity();
        findPreference("drawer_tabs_fragment").setOnPreferenceClickListener(preference -> {
            SettingsActivity.openFragment(activity, new DrawerTabsFragment());
            return true;
        });
        findPreference("drawer_folders_fragment").setOnPreferenceClickListener(preference -> {
            SettingsActivity.openFragment(activity, new DrawerFolderCustomizeFragment());
            return true;
        });
    }
}
