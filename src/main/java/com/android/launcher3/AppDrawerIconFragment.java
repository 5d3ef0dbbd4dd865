package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import projekt.launcher.R;
import projekt.launcher.views.ColorPickerPreference;

/**
 * Settings page for the app drawer's icons: their size, and their labels with size and colour,
 * above the live preview of IconPreviewFragment. The dock and folder pages are this page with
 * their own preferences.
 */
public class AppDrawerIconFragment extends IconPreviewFragment {

    /** The page's preferences, the part of its keys before "icon_text_color", its picker tag. */
    public int preferencesResId = R.xml.app_drawer_iconography_fragment;
    /**
     * This prefix is put before "icon_text_color" for both the preference and the stored colour,
     * so another page only needs another prefix.
     */
    public String keyPrefix = "pref_custom_";
    /**
     * Joined after "IconPreviewFragment|" to form the picker dialog's fragment tag.
     */
    public String colorTag = "app_drawer_icon_text_color";
    public ColorPickerPreference textColorPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extending-class key tells the shared preview which page hosts it.
        final Bundle args = savedInstanceState != null ? savedInstanceState : new Bundle();
        args.putString("bundle_extending_class", getClass().getSimpleName());
        // The parent receives the bundle with the extra key in place of the plain saved state.
        super.onCreate(args);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(preferencesResId);
        // The key must exist in the page's XML, or findPreference returns null and the next line
        // throws.
        textColorPref = findPreference(keyPrefix + "icon_text_color");
        textColorPref.setOnPreferenceClickListener(this::onColorPickerClicked);
        // -1 is the colour used when none is stored. Because updateTextColor also saves, opening
        // the page writes that value back.
        updateTextColor(settings.prefs.getInt(keyPrefix + "icon_text_color", -1));
        // The preview follows the stored settings while this page is shown.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    public boolean onColorPickerClicked(Preference preference) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setDialogTitle(R.string.iconography_drawer_text_color_picker);
        builder.setShowAlphaSlider(false);
        builder.setColor(settings.prefs.getInt(keyPrefix + "icon_text_color", -1));
        builder.setAllowPresets(false);
        builder.create().show(requireActivity().getSupportFragmentManager(),
                IconPreviewFragment.class.getSimpleName() + "|" + colorTag);
        // Returning false leaves the click to the preference's default handling as well.
        return false;
    }

    /** Stores the colour that the picker chose for this page, and shows it as hex and swatch. */
    public void updateTextColor(int color) {
        // Masks off alpha so the summary always has six hex digits: 0xFF3366CC shows as #3366CC.
        textColorPref.setSummary(String.format("#%06X", color & 0xFFFFFF));
        textColorPref.previewColor = color;
        textColorPref.notifyChanged();
        PrefsEditorHelper.saveInt(settings.prefs, "editor", keyPrefix + "icon_text_color", color);
    }
}
