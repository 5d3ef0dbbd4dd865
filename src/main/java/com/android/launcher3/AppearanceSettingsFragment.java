package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * Settings screen for the app drawer's appearance: its blur, the navigation bar tint and the
 * status bar icons while it is open; its last entries open the editors of the drawer tabs and
 * folders.
 */
public class AppearanceSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.appearance_preferences);
        // The cast throws if this screen is hosted by any activity other than SettingsActivity.
        SettingsActivity activity = (SettingsActivity) requireActivity();
        findPreference("drawer_tabs_fragment").setOnPreferenceClickListener(preference -> {
            SettingsActivity.openFragment(activity, new DrawerTabsFragment());
            // Returning true marks the click as handled, so no default action follows.
            return true;
        });
        findPreference("drawer_folders_fragment").setOnPreferenceClickListener(preference -> {
            SettingsActivity.openFragment(activity, new DrawerFolderCustomizeFragment());
            return true;
        });
    }
}
