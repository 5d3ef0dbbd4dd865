package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.App;

/**
 * Settings screen for the app drawer's icons.
 */
public class AppDrawerIconFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }

    /** Stores the colour that the picker chose for this screen. */
    public void updateTextColor(int color) {
        PrefsEditorHelper.saveInt(App.getPreferences(), "editor", "pref_custom_icon_text_color", color);
    }
}
