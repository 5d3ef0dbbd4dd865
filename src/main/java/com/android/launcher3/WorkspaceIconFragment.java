package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import projekt.launcher.R;
import projekt.launcher.views.ColorPickerPreference;
import projekt.launcher.views.SeekbarPreference;

public class WorkspaceIconFragment extends IconPreviewFragment {

    public static final String[] prefKeys = new String[]{
            "pref_enable_workspace_icon_text",
            "pref_custom_workspace_icon_text_scale",
            "pref_custom_workspace_icon_text_color",
            "pref_custom_workspace_icon_text_color_toggle",
            "pref_enable_icon_text_shadow",
            "pref_enable_icon_multiple_lines_workspace",
            "pref_enable_icon_multiple_lines_folder"
    };
    public ColorPickerPreference textColorPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reuse the saved state when there is one; the extending-class key tells the shared
        // preview fragment which subclass is hosting it.
        final Bundle args = savedInstanceState != null ? savedInstanceState : new Bundle();
        args.putString("bundle_extending_class", WorkspaceIconFragment.class.getSimpleName());
        super.onCreate(args);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Every findPreference call below relies on this layout having been inflated first.
        addPreferencesFromResource(R.xml.workspace_iconography_fragment);

        textColorPref = (ColorPickerPreference) findPreference("pref_custom_workspace_icon_text_color");
        textColorPref.mOnClickListener = this::onColorPickerClicked;
        // Load the stored color so the summary and swatch match it before the screen is shown.
        updateTextColor(PrefsManager.getCustomWorkspaceIconTextColor());

        PreferenceCategory textColorCategory = (PreferenceCategory) findPreference("workspace_icon");
        SwitchPreference colorToggle = (SwitchPreference) findPreference("pref_custom_workspace_icon_text_color_toggle");
        colorToggle.mOnChangeListener =
                (p, o) -> onColorToggleChanged(textColorCategory, p, o);
        // The color picker appears in the category only while the stored toggle is on, and it is
        // hidden when the toggle has never been set.
        if (PrefsManager.prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false)) {
            textColorCategory.addPreference(textColorPref);
        } else {
            textColorCategory.removePreference(textColorPref);
        }

        SeekbarPreference pref_customWorkspaceIconSize = (SeekbarPreference) findPreference("pref_custom_workspace_icon_size");
        pref_customWorkspaceIconSize.progress = (int) PrefsManager.getCustomWorkspaceIconSize() * 100;

        // To disable colorToggle & shadow switch when icon label is disabled
        SwitchPreference shadow = (SwitchPreference) findPreference("pref_enable_icon_text_shadow");

        SeekbarPreference textScale = (SeekbarPreference) findPreference("pref_custom_workspace_icon_text_scale");
        textScale.progress = (int) PrefsManager.getCustomWorkspaceIconTextScale() * 100;

        Preference multiLinesWorkspace = findPreference("pref_enable_icon_multiple_lines_workspace");

        SwitchPreference enableIconText = (SwitchPreference) findPreference("pref_enable_workspace_icon_text");
        enableIconText.mOnClickListener = p ->
                setDependentsEnabled(enableIconText, textScale, shadow, multiLinesWorkspace, colorToggle, p);
        SwitchPreference customTextColorPreference = (SwitchPreference) findPreference("pref_enable_custom_workspace_icon_text_color");
        customTextColorPreference.mOnClickListener = p ->
                onIconTextToggled(enableIconText, customTextColorPreference, pref_customWorkspaceIconSize, textScale, shadow, multiLinesWorkspace, colorToggle, p);
        // Most label options are enabled only when both switches are on. The label switch and the
        // icon size depend only on the custom switch.
        enableIconText.setEnabled(customTextColorPreference.mChecked);
        pref_customWorkspaceIconSize.setEnabled(customTextColorPreference.mChecked);
        shadow.setEnabled(enableIconText.mChecked && customTextColorPreference.mChecked);
        textColorPref.setEnabled(enableIconText.mChecked && customTextColorPreference.mChecked);
        textScale.setEnabled(enableIconText.mChecked && customTextColorPreference.mChecked);
        multiLinesWorkspace.setEnabled(enableIconText.mChecked && customTextColorPreference.mChecked);
        colorToggle.setEnabled(customTextColorPreference.mChecked && enableIconText.mChecked);
        if (textColorPref != null) {
            textColorPref.setEnabled(customTextColorPreference.mChecked && enableIconText.mChecked);
        }

        // Listen for stored preference changes while this screen is built.
        DataStore.getPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
        for (String key : prefKeys) {
            Preference pref = findPreference(key);
            if (pref != null) {
                SettingsActivity activity = getActivity();
                ConnectivityUtils.ensureConnected();
                if (LauncherDefaults.instance == null) {
                    throw null;
                }
                int parsedValue = Integer.parseInt(LauncherDefaults.numericValue);
                ConnectivityUtils.setEnabledFor(activity, pref, parsedValue == parsedValue);
            }
        }
    }

    /**
     * Enables the label options from the label switch alone. The custom switch is not checked
     * here. Returns false from the click listener.
     */
    public boolean setDependentsEnabled(final SwitchPreference enableIconText,
                                        final SeekbarPreference textScale,
                                        final SwitchPreference shadow,
                                        final Preference multiLinesWorkspace,
                                        final SwitchPreference colorToggle,
                                        final Preference clicked) {
        textColorPref.setEnabled(enableIconText.mChecked);
        textScale.setEnabled(enableIconText.mChecked);
        shadow.setEnabled(enableIconText.mChecked);
        multiLinesWorkspace.setEnabled(enableIconText.mChecked);
        colorToggle.setEnabled(enableIconText.mChecked);
        if (textColorPref != null) {
            textColorPref.setEnabled(enableIconText.mChecked);
        }
        return false;
    }

    /**
     * Re-derives every dependent enabled state from both switches. This keeps the state the same
     * as onCreatePreferences sets after either switch changes.
     */
    public boolean onIconTextToggled(final SwitchPreference enableIconText,
                                     final SwitchPreference customTextColorPreference,
                                     final SeekbarPreference pref_customWorkspaceIconSize,
                                     final SeekbarPreference textScale,
                                     final SwitchPreference shadow,
                                     final Preference multiLinesWorkspace,
                                     final SwitchPreference colorToggle,
                                     final Preference clicked) {
        enableIconText.setEnabled(customTextColorPreference.mChecked);
        pref_customWorkspaceIconSize.setEnabled(customTextColorPreference.mChecked);
        textColorPref.setEnabled(enableIconText.mChecked && customTextColorPreference.mChecked);
        textScale.setEnabled(enableIconText.mChecked && customTextColorPreference.mChecked);
        shadow.setEnabled(enableIconText.mChecked && customTextColorPreference.mChecked);
        multiLinesWorkspace.setEnabled(enableIconText.mChecked && customTextColorPreference.mChecked);
        colorToggle.setEnabled(customTextColorPreference.mChecked && enableIconText.mChecked);
        if (textColorPref != null) {
            textColorPref.setEnabled(customTextColorPreference.mChecked && enableIconText.mChecked);
        }
        return false;
    }

    /**
     * Shows or hides the color picker as the color toggle changes. Returning true lets the toggle
     * keep its new value.
     */
    public boolean onColorToggleChanged(final PreferenceCategory textColorCategory,
                                        final Preference p,
                                        final Object o) {
        final boolean isChecked = (boolean) o;
        if (isChecked) {
            // Re-enable after adding it back, because it may have been left disabled earlier.
            textColorCategory.addPreference(textColorPref);
            textColorPref.setEnabled(true);
        } else {
            textColorCategory.removePreference(textColorPref);
        }
        return true;
    }

    /**
     * Opens a color dialog without alpha or presets, starting from the stored color.
     */
    public boolean onColorPickerClicked(Preference p) {
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getContext(),
                R.string.iconography_drawer_text_color_picker);
        builder.titleRes = R.string.iconography_drawer_text_color_picker;
        builder.alphaEnabled = false;
        builder.initialColor(PrefsManager.getCustomWorkspaceIconTextColor());
        builder.presetsEnabled = false;
        // The tag identifies which color the dialog result belongs to.
        builder.tag = IconPreviewFragment.class.getSimpleName() + "|workspace_icon_text_color";
        builder.show(getActivity());

        return false;
    }

    /**
     * Shows the color as hex in the summary, redraws the swatch only when the color differs, and
     * stores it.
     */
    public void updateTextColor(int color) {
        String hexColor = Integer.toHexString(color).toUpperCase();

        // The first two hex digits are the alpha byte and are dropped. For example, 0xFFFF0000 is
        // shown as "#FF0000".
        textColorPref.setSummary("#" + hexColor.substring(2));
        if (color != textColorPref.color) {
            textColorPref.color = color;
            textColorPref.notifyChanged();
        }

        // Persist the color under the text color key, so the dialog opens with it next time.
        PrefsEditorHelper.putInt(PrefsManager.prefs, "editor", "pref_custom_workspace_icon_text_color", color);
    }
}
