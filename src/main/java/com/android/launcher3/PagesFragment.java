package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.R;

/**
 * Settings screen for the overview of home screen pages: the number of dock pages.
 */
public class PagesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Every entry and its stored value come from the XML; no listeners are attached here.
        addPreferencesFromResource(R.xml.pages_preferences);
    }
}
