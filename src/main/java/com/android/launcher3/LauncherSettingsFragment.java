package com.android.launcher3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Arrays;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * The main settings list: each entry opens the screen that its XML names. Entries that need Pro
 * stay greyed and open the pro dialog while the app is unpaid.
 */
public class LauncherSettingsFragment extends PreferenceFragmentCompat {

    /** Each key is passed to setPreferenceEnabledState at the end of onCreatePreferences. */
    public static final String[] proPrefKeys = {"pref_biometrics_per_app"};

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.launcher_preferences);
        Preference getPlus = findPreference("get_plus");
        // Visibility is set only when the screen is built, so it does not change with a purchase
        // until then.
        getPlus.setVisible(!ConnectivityUtils.isPro());
        getPlus.setOnPreferenceClickListener(preference -> {
            ConnectivityUtils.showGetPlusDialog(requireActivity());
            return true;
        });
        for (String key : proPrefKeys) {
            ConnectivityUtils.setPreferenceEnabledState(requireActivity(), findPreference(key), ConnectivityUtils.isPro());
        }
    }

    /**
     * Opens the entry's screen through the settings activity, which shows its title. An entry
     * that needs Pro opens only the pro dialog that its click listener shows.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Returning false leaves the click to the preference's own listener, which shows the pro
        // dialog for a locked entry. An entry with no fragment opens no screen.
        if (preference.getFragment() == null
                || (!ConnectivityUtils.isPro() && Arrays.asList(proPrefKeys).contains(preference.getKey()))) {
            return false;
        }
        // The factory builds the class named in the XML. That name must be a Fragment with a
        // no-argument constructor.
        Fragment fragment = getParentFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), preference.getFragment());
        // The cast assumes the host is a SettingsActivity; any other host throws
        // ClassCastException.
        SettingsActivity.openFragment((SettingsActivity) requireActivity(), fragment);
        return true;
    }
}
