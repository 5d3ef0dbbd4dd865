// Plain screen in place of the first-commit IconographyFragment (in the exclude list); it goes when that file is brought in.
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.App;

/**
 * The settings screen, shown empty until the first-commit class is brought in: its XML needs
 * preference views that are not built yet.
 */
public class IconographyFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }

    /** Stores the colour that the picker chose for this screen. */
    public void updateColorPreview(int color) {
        PrefsEditorHelper.saveInt(App.getPreferences(), "editor", "pref_draw_icon_shape_color_mode_color", color);
    }
}
