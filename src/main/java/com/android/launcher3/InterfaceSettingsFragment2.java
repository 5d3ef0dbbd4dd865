package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.Dexter;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.SeekbarExpandedPreference;

public class InterfaceSettingsFragment2 extends BaseSettingsFragment {

    public SwitchPreference blurSwitchPref;
    public SeekbarExpandedPreference blurStrengthPref;
    public PreferenceCategory recentTasksCategory;

    @Override
    public void onResume() {
        jksHYJjZR8W9okE52c27 = true;
        // Repeated on every resume so the switch follows any change in the blur restriction made
        // while this screen was away.
        blurSwitchPref.WGrHLhZFAn4AmD3LUfehtWRp(!UriUtils.isBlurRestricted(KaJL0E7Rgr9d7bhRMx5cPf()));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_recents_prefs);

        // Initialize preference-related variables.
        recentTasksCategory = (PreferenceCategory) findPreference("pc_recent_tasks");
        blurStrengthPref = (SeekbarExpandedPreference) findPreference("pref_enable_overview_blur_strength");
        // Seeds the seekbar from the stored value, falling back to 50 when nothing has been saved
        // yet.
        blurStrengthPref.currentValue = App.getPreferences().getInt("pref_enable_overview_blur_strength", 50);
        blurSwitchPref = (SwitchPreference) findPreference("pref_enable_overview_blur");

        blurSwitchPref.WGrHLhZFAn4AmD3LUfehtWRp(!UriUtils.isBlurRestricted(KaJL0E7Rgr9d7bhRMx5cPf()));
        blurSwitchPref.D7l2e5UlIb27N = new BlurSwitchChangeListener(this);

        // Show the blur strength only while the blur switch allows it.
        if (blurSwitchPref.ZrEddMdzRE3wCIo() && blurSwitchPref.CNNuk5QR7R0a) {
            recentTasksCategory.Y2lxcokr94MVeJ1I9v2Xx3nBLH(blurStrengthPref);
        } else {
            recentTasksCategory.uXqczn6AaWRNSSNyz(blurStrengthPref);
        }

        // Blur is not supported here.
        if (!UriUtils.isBlurSupported()) {
            blurSwitchPref.Y2lxcokr94MVeJ1I9v2Xx3nBLH(false);
        }
    }

    public boolean onOverviewBlurChange(Preference preference, Object newValue) {
        BlurPermissionListener listener = new BlurPermissionListener(this, newValue);
        Dexter.withContext(KaJL0E7Rgr9d7bhRMx5cPf()).withPermission("android.permission.READ_EXTERNAL_STORAGE").withListener(listener).check();
        // Returning false keeps the preference from storing the value now; the listener holds the
        // new value and handles it once the storage permission check completes.
        return false;
    }
}
