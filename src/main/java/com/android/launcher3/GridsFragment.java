/*
 * Keeps a grid preview in step with the drawer column setting. The row count is read from the
 * device profile once, and the preview is resized on load and on each column change.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.GridPreviewPreference;
import projekt.launcher.views.SeekbarExpandedPreference;

/**
 * Settings screen for the home screen and drawer grids: the drawer's columns, with a preview of
 * the grid that they make.
 */
public class GridsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.grids_preferences);
        DataStore dataStore = App.getDataStore();
        int rows = dataStore.getInvariantDeviceProfile().numRows;
        GridPreviewPreference preview = findPreference("grid_preview");
        SeekbarExpandedPreference columns = findPreference("pref_drawer_columns");
        // The seekbar is set from the stored column count rather than its XML default, so the
        // first preview matches the saved grid.
        columns.setValue(dataStore.getDrawerColumns());
        preview.setGridSize(rows, columns.getValue());
        columns.setOnPreferenceChangeListener((preference, newValue) -> {
            // The listener runs before the new value is stored, so it comes from the argument;
            // rows stays the value read at creation, and returning true lets the change be saved.
            preview.setGridSize(rows, (Integer) newValue);
            return true;
        });
    }
}
