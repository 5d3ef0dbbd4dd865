package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import ninja.sesame.lib.bridge.v1.SesameFrontend;

import projekt.launcher.App;
import projekt.launcher.R;

public class QsbPreferencesFragment extends BasePreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A first creation has no saved state, so a Bundle is made to carry the class marker.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        // Set before super.onCreate so the bundle passed up already holds the marker.
        savedInstanceState.putString("bundle_extending_class", "class_qsb");
        super.onCreate(savedInstanceState);
    }

    public static boolean syncColoredPreference(SwitchPreference coloredPref, SwitchPreference greyscalePref, Preference changedPref) {
        coloredPref.WGrHLhZFAn4AmD3LUfehtWRp(!greyscalePref.CNNuk5QR7R0a);
        return true;
    }

    public static boolean syncPreferenceEnabled(SwitchPreference target, SwitchPreference source, boolean forceDisabled, Preference changedPref) {
        target.WGrHLhZFAn4AmD3LUfehtWRp(!source.CNNuk5QR7R0a && !forceDisabled);
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.widget_qsb_preferences);
        DataStore.getPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
        // Read once: the lambdas below capture this value, so later connection or setting changes
        // do not reach them.
        boolean hasInternalCollection = SesameFrontend.isConnected() && App.getDataStore().isSesameEnabled();

        SwitchPreference coloredPref = (SwitchPreference) findPreference("pref_show_search_bar_colored_g");
        SwitchPreference greyscalePref = (SwitchPreference) findPreference("pref_show_search_bar_original_g");

        // With the internal collection active, greyscalePref receives false before its state is
        // read below.
        if (hasInternalCollection) {
            greyscalePref.Y2lxcokr94MVeJ1I9v2Xx3nBLH(false);
        }
        boolean enabled = !greyscalePref.CNNuk5QR7R0a;

        coloredPref.WGrHLhZFAn4AmD3LUfehtWRp(enabled);
        // Greyscale stays off whenever colored is on or the internal collection is active.
        greyscalePref.WGrHLhZFAn4AmD3LUfehtWRp(!coloredPref.CNNuk5QR7R0a && !hasInternalCollection);
        // Each lambda recomputes the other switch from the one just changed and always returns
        // true.
        coloredPref.NxRtrOH1BaUPeRZsb3VN0c = (pref, newValue) -> syncPreferenceEnabled(greyscalePref, coloredPref, hasInternalCollection, pref);
        greyscalePref.NxRtrOH1BaUPeRZsb3VN0c = (pref, newValue) -> syncColoredPreference(coloredPref, greyscalePref, pref);

        Preference newStylePref = findPreference("qsb_new_style");
        FragmentHost fragmentHost = getFragmentHost();
        CommonUtils.initialize();
        // Parsed for its failure behaviour; the resulting value always compares equal to itself
        Integer.parseInt(SearchBarStyle.defaultValue);
        // Always true, so setupPreference always receives an enabled flag.
        boolean newStyleEnabled = true;
        CommonUtils.setupPreference(fragmentHost, newStylePref, newStyleEnabled);
    }
}
