/*
 * Builds the recents settings screen from an XML resource, loads the saved blur strength into its
 * slider, and ties the blur switch to the live wallpaper and blur support checks. At creation the
 * strength slider is added to its category only if the switch is both enabled and on, and switch
 * changes are routed through a storage permission check.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.Dexter;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.SeekbarExpandedPreference;

public class RecentsSettingsFragment extends PreferenceFragmentCompat {

    public SwitchPreference blurSwitchPref;
    public SeekbarExpandedPreference blurStrengthPref;
    public PreferenceCategory recentTasksCategory;

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on each resume, so a live wallpaper set while the screen was paused
        // disables the switch.
        blurSwitchPref.setEnabled(!UriUtils.isLiveWallpaper(requireContext()));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_recents_prefs);

        // Initialize preference-related variables.
        recentTasksCategory = findPreference("pc_recent_tasks");
        blurStrengthPref = findPreference("pref_enable_overview_blur_strength");
        // Falls back to 50 when no strength has been saved.
        blurStrengthPref.setValue(App.getPreferences().getInt("pref_enable_overview_blur_strength", 50));
        blurSwitchPref = findPreference("pref_enable_overview_blur");

        blurSwitchPref.setEnabled(!UriUtils.isLiveWallpaper(requireContext()));
        blurSwitchPref.setOnPreferenceChangeListener(this::onOverviewBlurChange);

        // Show the blur strength only while the blur switch allows it.
        if (blurSwitchPref.isEnabled() && blurSwitchPref.isChecked()) {
            recentTasksCategory.addPreference(blurStrengthPref);
        } else {
            recentTasksCategory.removePreference(blurStrengthPref);
        }

        // Blur is not supported here.
        if (!UriUtils.isBlurSupported()) {
            blurSwitchPref.setChecked(false);
        }
    }

    public boolean onOverviewBlurChange(Preference preference, Object newValue) {
        StoragePermissionListener listener = new StoragePermissionListener(this, newValue);
        Dexter.withContext(requireContext()).withPermission("android.permission.READ_EXTERNAL_STORAGE").withListener(listener).check();
        // Returning false keeps the preference framework from storing newValue itself; the value
        // is handed to StoragePermissionListener instead, alongside the storage permission check.
        return false;
    }
}
