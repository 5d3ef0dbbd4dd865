/*
 * Builds the launcher's color settings screen from an XML preference resource. Each color row is
 * wired to a picker dialog, and each switch shows or hides the rows it governs.
 * onCreatePreferences looks up every row by key and keeps the color rows in fields. It then passes
 * each stored color from the shared DataStore through its on...ColorChanged method, which writes
 * the value back and refreshes the row's hex summary and preview. Switch listeners add or remove
 * rows in their PreferenceCategory, and the same add or remove runs once at creation so the screen
 * matches the saved switch states.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.views.ColorPickerPreference;
import projekt.launcher.views.SeekbarExpandedPreference;

public class ColorSettingsFragment extends PreferenceFragmentCompat {

	/**
	 * Shared store that supplies every initial color and is written through its prefs by each
	 * on...ColorChanged method. It is taken once, when the fragment object is constructed.
	 */
	public final DataStore colorPrefs = App.getDataStore();
	/**
	 * Host activity, assigned in onCreatePreferences. openColorPicker, onLauncherAccentClicked and
	 * onThemeChanged dereference it, so they depend on preferences having been created first.
	 */
	public SettingsActivity settingsActivity;
	/**
	 * The color rows are kept as fields so the toggle handlers can re-add these same instances and
	 * the on...ColorChanged methods can refresh their summaries at any later time.
	 */
	public ColorPickerPreference launcherAccentColorPref;
	public ColorPickerPreference customDrawerBackgroundColorPref;
	public ColorPickerPreference gradientTopGlowColorPref;
	public ColorPickerPreference gradientBottomGlowColorPref;
	public ColorPickerPreference workspaceQsbColorPref;
	public ColorPickerPreference drawerQsbColorPref;
	public ColorPickerPreference gIconQsbColorPref;
	public ColorPickerPreference gIconQsbDrawerColorPref;
	public ColorPickerPreference dockBackgroundColorPref;
	public ColorPickerPreference dockIndicatorColorPref;
	public ColorPickerPreference smartspaceColorPref;
	public ColorPickerPreference folderBackgroundColorPref;
	public ColorPickerPreference drawerScrollIndicatorColorPref;
	/**
	 * Wallpaper colors used as picker presets. It is null when wallpaper colors are unavailable or
	 * the returned array is empty. While it is null, openColorPicker keeps the picker library's
	 * default presets and labels the presets button for material colors.
	 */
	public int[] accentColors;

	@Override
	public void onCreatePreferences(Bundle bundle, String rootKey) {
		// The hierarchy must be inflated first, because every findPreference below looks up a key
		// from color_preferences. If a key were absent, the call made on the returned row would
		// throw NullPointerException.
		addPreferencesFromResource(R.xml.color_preferences);
		var ctx = requireContext();
		// The cast requires the fragment to be hosted by SettingsActivity; any other host fails
		// here with ClassCastException.
		settingsActivity = ((SettingsActivity) requireActivity());

		// These categories are captured by the listener lambdas below, so each toggle handler
		// receives the same category it was given at creation.
		var transparentDrawerTweaksCategory = (PreferenceCategory) findPreference(
				"drawer_settings_header_background_scrim_tweaks");
		var qsbTweaksCategory = (PreferenceCategory) findPreference(
				"drawer_settings_header_google_search_widget_background");
		var dockTweaksCategory = (PreferenceCategory) findPreference("drawer_settings_dock_tweaks");
		var folderTweaksCategory = (PreferenceCategory) findPreference("drawer_settings_folder_tweaks");
		var smartspaceTweaksCategory = (PreferenceCategory) findPreference(
				"drawer_settings_header_google_smartspace_widget_background");

		// Default launcher accent color
		var intColorArray = getResources().getIntArray(R.array.launcher_accent_colors);
		// An empty wallpaper result is turned into null so later code needs a single null check.
		// For example, a device that reports zero colors falls back to the material preset label
		// and default presets.
		if (UriUtils.isWallpaperColorAvailable()) {
			var wallColors = UriUtils.getWallpaperColors(ctx);
			accentColors = wallColors.length == 0 ? null : wallColors;
		}
		launcherAccentColorPref = findPreference("pref_launcher_accent_color");
		// The launcher accent picker uses the fixed resource palette in intColorArray, not
		// accentColors, even when wallpaper colors exist.
		launcherAccentColorPref.setOnPreferenceClickListener(
				preference -> onLauncherAccentClicked(intColorArray, preference));
		// The current accent is reapplied at creation and shown on its row before the user changes
		// anything.
		int accentColor = LauncherThemeUtils.getAccentColor(settingsActivity);
		LauncherThemeUtils.applyAccentColor(requireContext(), accentColor);
		updatePreferenceColor(accentColor, launcherAccentColorPref);

		// Launcher custom color for drawer
		customDrawerBackgroundColorPref = findPreference("pref_custom_drawer_background_color");
		customDrawerBackgroundColorPref.setOnPreferenceClickListener(this::onScrimClicked);
		// Sending the stored value through the change handler writes it back unchanged and sets
		// the row's summary and preview. Every color row below follows the same find, listen, seed
		// pattern.
		onCustomDrawerBackgroundColorChanged(colorPrefs.getCustomDrawerBackgroundColor());

		// AppDrawer top glow custom color
		gradientTopGlowColorPref = findPreference("pref_enable_custom_gradient_top_glow_color");
		gradientTopGlowColorPref.setOnPreferenceClickListener(this::onTopGlowClicked);
		onGradientTopGlowColorChanged(colorPrefs.getGradientTopGlowColor());

		// AppDrawer bottom glow custom color
		gradientBottomGlowColorPref = findPreference("pref_enable_custom_gradient_bottom_glow_color");
		gradientBottomGlowColorPref.setOnPreferenceClickListener(this::onBottomGlowClicked);
		onGradientBottomGlowColorChanged(colorPrefs.getGradientBottomGlowColor());

		// AppDrawer QSB
		drawerQsbColorPref = findPreference("pref_drawer_qsb_color");
		drawerQsbColorPref.setOnPreferenceClickListener(this::onDrawerQsbClicked);
		onDrawerQsbColorChanged(colorPrefs.getDrawerQsbColor());

		// Workspace QSB
		workspaceQsbColorPref = findPreference("pref_workspace_qsb_color");
		workspaceQsbColorPref.setOnPreferenceClickListener(this::onWorkspaceQsbClicked);
		onWorkspaceQsbColorChanged(colorPrefs.getWorkspaceQsbColor());

		// QSB Icons
		gIconQsbColorPref = findPreference("pref_gicon_qsb_color");
		gIconQsbColorPref.setOnPreferenceClickListener(this::onGIconQsbClicked);
		// Search-bar icon colors for the workspace and for the drawer have separate keys, rows and
		// pickers.
		onGIconQsbColorChanged(colorPrefs.getGiconQsbColor());

		// QSB drawer Icons
		gIconQsbDrawerColorPref = findPreference("pref_gicon_qsb_drawer_color");
		gIconQsbDrawerColorPref.setOnPreferenceClickListener(this::onGIconQsbDrawerClicked);
		onGIconQsbDrawerColorChanged(colorPrefs.getGiconQsbDrawerColor());

		// Dock Background
		dockBackgroundColorPref = findPreference("pref_dock_background_color");
		dockBackgroundColorPref.setOnPreferenceClickListener(this::onDockBackgroundClicked);
		onDockBackgroundColorChanged(colorPrefs.getDockBackgroundColor());

		// Dock Page Indicator
		dockIndicatorColorPref = findPreference("pref_dock_indicator_color");
		dockIndicatorColorPref.setOnPreferenceClickListener(this::onDockIndicatorClicked);
		onDockIndicatorColorChanged(colorPrefs.getDockIndicatorColor());

		// Folder Background
		folderBackgroundColorPref = findPreference("pref_folder_background_color");
		folderBackgroundColorPref.setOnPreferenceClickListener(this::onFolderBackgroundClicked);
		onFolderBackgroundColorChanged(colorPrefs.getFolderBackgroundColor());

		// Scroll Indicator for Drawer
		drawerScrollIndicatorColorPref = findPreference("pref_drawer_scroll_indicator");
		drawerScrollIndicatorColorPref.setOnPreferenceClickListener(this::onDrawerScrollIndicatorClicked);
		// The stored value is read with getDrawerScrollIndicator and saved back under
		// pref_drawer_scroll_indicator, the same key as the row itself.
		onDrawerScrollIndicatorColorChanged(colorPrefs.getDrawerScrollIndicator());

		// Smartspace
		smartspaceColorPref = findPreference("pref_smartspace_color");
		smartspaceColorPref.setOnPreferenceClickListener(this::onSmartspaceColorClicked);
		onSmartspaceColorChanged(colorPrefs.getSmartspaceColor());

		//Opacity menu
		var seekbarOpacityDrawerPreference = (SeekbarExpandedPreference) findPreference("pref_drawer_opacity_level");
		// This seeds the drawer opacity slider from the stored level. The two glow sliders below
		// are only looked up here; the glow switch decides whether they are shown.
		seekbarOpacityDrawerPreference.setOpacity(colorPrefs.getDrawerOpacity());

		var seekbarOpacityTopGlowPreference = (SeekbarExpandedPreference) findPreference("pref_glow_opacity");
		var seekbarOverflowTopGlowPreference = (SeekbarExpandedPreference) findPreference("pref_glow_overflow");

		//Custom Drawer Background
		var customDrawerBackgroundToggle = (SwitchPreference) findPreference("pref_enable_custom_drawer_background");
		// Only this switch is set explicitly from the DataStore before its state is read. The
		// other switches are read as the preference library restored them.
		customDrawerBackgroundToggle.setChecked(colorPrefs.isCustomDrawerBackgroundEnabled());
		customDrawerBackgroundToggle.setOnPreferenceChangeListener(
				(preference, newValue) -> onCustomDrawerBackgroundToggleChanged(transparentDrawerTweaksCategory, seekbarOpacityDrawerPreference, preference, newValue));
		// Initial sync: change listeners fire on user changes, not at creation. Without this
		// block, the opacity slider and drawer color row would stay listed regardless of the saved
		// switch state.
		if (customDrawerBackgroundToggle.isChecked()) {
			transparentDrawerTweaksCategory.addPreference(seekbarOpacityDrawerPreference);
			transparentDrawerTweaksCategory.addPreference(customDrawerBackgroundColorPref);
		} else {
			transparentDrawerTweaksCategory.removePreference(seekbarOpacityDrawerPreference);
			transparentDrawerTweaksCategory.removePreference(customDrawerBackgroundColorPref);
		}


		var topGlowToggle = (SwitchPreference) findPreference("pref_enable_custom_gradient_glow");
		topGlowToggle.setOnPreferenceChangeListener(
				(preference, o) -> updateGradientGlowVisibility(transparentDrawerTweaksCategory, seekbarOpacityTopGlowPreference, seekbarOverflowTopGlowPreference, preference, o));
		// All four glow rows follow this one switch, in the same order
		// updateGradientGlowVisibility uses.
		if (topGlowToggle.isChecked()) {
			transparentDrawerTweaksCategory.addPreference(seekbarOpacityTopGlowPreference);
			transparentDrawerTweaksCategory.addPreference(gradientTopGlowColorPref);
			transparentDrawerTweaksCategory.addPreference(gradientBottomGlowColorPref);
			transparentDrawerTweaksCategory.addPreference(seekbarOverflowTopGlowPreference);
		} else {
			transparentDrawerTweaksCategory.removePreference(seekbarOpacityTopGlowPreference);
			transparentDrawerTweaksCategory.removePreference(gradientTopGlowColorPref);
			transparentDrawerTweaksCategory.removePreference(gradientBottomGlowColorPref);
			transparentDrawerTweaksCategory.removePreference(seekbarOverflowTopGlowPreference);
		}

		// Launcher theme
		var changeThemePref = (ListPreference) findPreference("pref_launcher_theme");
		// Only the theme list has no visibility side effect; its handler rebuilds the activity
		// instead.
		changeThemePref.setOnPreferenceChangeListener(this::onThemeChanged);

		// Workspace QSB
		var workspaceQsbColorToggle = (SwitchPreference) findPreference("pref_workspace_qsb_color_toggle");
		workspaceQsbColorToggle.setOnPreferenceChangeListener(
				(preference, o) -> onWorkspaceQsbToggleChanged(qsbTweaksCategory, preference, o));
		// The workspace and drawer search-bar rows share qsbTweaksCategory, so each switch adds or
		// removes only its own pair and leaves the other pair alone.
		if (workspaceQsbColorToggle.isChecked()) {
			qsbTweaksCategory.addPreference(this.workspaceQsbColorPref);
			qsbTweaksCategory.addPreference(gIconQsbColorPref);
		} else {
			qsbTweaksCategory.removePreference(this.workspaceQsbColorPref);
			qsbTweaksCategory.removePreference(gIconQsbColorPref);
		}

		// AppDrawer QSB
		SwitchPreference drawerQsbColorToggle = findPreference("pref_drawer_qsb_color_toggle");
		drawerQsbColorToggle.setOnPreferenceChangeListener(
				(preference, newValue) -> onQsbToggleChanged(qsbTweaksCategory, preference, newValue));
		// This drawer pair sits in the same category as the workspace pair and is toggled
		// independently of it.
		if (drawerQsbColorToggle.isChecked()) {
			qsbTweaksCategory.addPreference(this.drawerQsbColorPref);
			qsbTweaksCategory.addPreference(gIconQsbDrawerColorPref);
		} else {
			qsbTweaksCategory.removePreference(this.drawerQsbColorPref);
			qsbTweaksCategory.removePreference(gIconQsbDrawerColorPref);
		}

		// Dock
		SwitchPreference dockColorPrefToggle = findPreference("pref_dock_background_color_toggle");
		dockColorPrefToggle.setOnPreferenceChangeListener(
				(preference, o) -> onDockBackgroundToggleChanged(dockTweaksCategory, preference, o));
		if (dockColorPrefToggle.isChecked()) {
			dockTweaksCategory.addPreference(dockBackgroundColorPref);
		} else {
			dockTweaksCategory.removePreference(dockBackgroundColorPref);
		}

		SwitchPreference dockIndicatorColorPrefToggle = findPreference("pref_dock_indicator_color_toggle");
		dockIndicatorColorPrefToggle.setOnPreferenceChangeListener(
				(preference, o) -> onDockIndicatorToggleChanged(dockTweaksCategory, preference, o));
		if (dockColorPrefToggle.isChecked()) {
			dockTweaksCategory.addPreference(dockBackgroundColorPref);
		} else {
			dockTweaksCategory.removePreference(dockBackgroundColorPref);
		}
		// The indicator row is driven by its own switch, separately from the dock background row
		// in the same category.
		if (dockIndicatorColorPrefToggle.isChecked()) {
			dockTweaksCategory.addPreference(dockIndicatorColorPref);
		} else {
			dockTweaksCategory.removePreference(dockIndicatorColorPref);
		}

		// Folder custom background
		SwitchPreference folderBackgroundColorPrefToggle = findPreference("pref_folder_background_color_toggle");
		folderBackgroundColorPrefToggle.setOnPreferenceChangeListener(
				(preference, o) -> onFolderToggleChanged(folderTweaksCategory, preference, o));
		// The folder background row is the only child this switch controls.
		if (folderBackgroundColorPrefToggle.isChecked()) {
			folderTweaksCategory.addPreference(folderBackgroundColorPref);
		} else {
			folderTweaksCategory.removePreference(folderBackgroundColorPref);
		}

		// Smartspace color
		SwitchPreference smartspaceColorPrefToggle = findPreference("pref_smartspace_color_toggle");
		smartspaceColorPrefToggle.setOnPreferenceChangeListener(
				(preference, o) -> onSmartspaceToggleChanged(smartspaceTweaksCategory, preference, o));
		// The smartspace color row has its own category and switch.
		if (smartspaceColorPrefToggle.isChecked()) {
			smartspaceTweaksCategory.addPreference(smartspaceColorPref);
		} else {
			smartspaceTweaksCategory.removePreference(smartspaceColorPref);
		}

		// Drawer scroll indicator
		SwitchPreference drawerScrollIndicatorPrefToggle = findPreference("pref_drawer_scroll_indicator_toggle");
		drawerScrollIndicatorPrefToggle.setOnPreferenceChangeListener(
				(preference, o) -> onDrawerScrollToggleChanged(transparentDrawerTweaksCategory, preference, o));
		// The scroll indicator row lives in the drawer scrim category alongside the opacity and
		// glow rows, each governed by a different switch.
		if (drawerScrollIndicatorPrefToggle.isChecked()) {
			transparentDrawerTweaksCategory.addPreference(drawerScrollIndicatorColorPref);
		} else {
			transparentDrawerTweaksCategory.removePreference(drawerScrollIndicatorColorPref);
		}
	}

	/**
	 * Shows the opacity slider and custom drawer color row together when the switch turns on, and
	 * hides both when it turns off. newValue comes from a SwitchPreference as a Boolean, so the
	 * cast relies on that. Returning true lets the switch store the new value.
	 */
	public boolean onCustomDrawerBackgroundToggleChanged(
			PreferenceCategory tweaksCategory, SeekbarExpandedPreference opacityPreference,
			Preference preference, Object newValue) {
		boolean isEnabled = (boolean) newValue;
		if (isEnabled) {
			tweaksCategory.addPreference(opacityPreference);
			tweaksCategory.addPreference(customDrawerBackgroundColorPref);
		} else {
			tweaksCategory.removePreference(opacityPreference);
			tweaksCategory.removePreference(customDrawerBackgroundColorPref);
		}
		return true;
	}

	/**
	 * Shows or hides the glow opacity slider, both glow color rows and the overflow slider as one
	 * group. The category is the drawer scrim category captured in onCreatePreferences. Returning
	 * true accepts the change.
	 */
	public boolean updateGradientGlowVisibility(
			PreferenceCategory category, SeekbarExpandedPreference seekbarOpacity,
			SeekbarExpandedPreference overflow, Preference preference, Object value) {
		boolean isEnabled = (boolean) value;

		if (isEnabled) {
			category.addPreference(seekbarOpacity);
			category.addPreference(gradientTopGlowColorPref);
			category.addPreference(gradientBottomGlowColorPref);
			category.addPreference(overflow);
		} else {
			category.removePreference(seekbarOpacity);
			category.removePreference(gradientTopGlowColorPref);
			category.removePreference(gradientBottomGlowColorPref);
			category.removePreference(overflow);
		}
		return true;
	}

	/**
	 * Adds or removes the workspace search-bar color and its icon color as a pair, mirroring the
	 * initial sync in onCreatePreferences.
	 */
	public boolean onWorkspaceQsbToggleChanged(
			PreferenceCategory tweaksCategory, Preference preference, Object newValue) {
		boolean isEnabled = (boolean) newValue;
		if (isEnabled) {
			tweaksCategory.addPreference(workspaceQsbColorPref);
			tweaksCategory.addPreference(gIconQsbColorPref);
		} else {
			tweaksCategory.removePreference(workspaceQsbColorPref);
			tweaksCategory.removePreference(gIconQsbColorPref);
		}
		return true;
	}

	/**
	 * Each single-row toggle handler from here on has the same shape: add the row on true, remove
	 * it on false, and return true so the switch persists the change.
	 */
	public boolean onDockIndicatorToggleChanged(PreferenceCategory tweaksCategory, Preference preference, Object newValue) {
		boolean isEnabled = (boolean) newValue;
		if (isEnabled) {
			tweaksCategory.addPreference(dockIndicatorColorPref);
		} else {
			tweaksCategory.removePreference(dockIndicatorColorPref);
		}
		return true;
	}

	public boolean onDrawerScrollToggleChanged(PreferenceCategory tweaksCategory, Preference preference, Object newValue) {
		boolean isEnabled = (boolean) newValue;
		if (isEnabled) {
			tweaksCategory.addPreference(drawerScrollIndicatorColorPref);
		} else {
			tweaksCategory.removePreference(drawerScrollIndicatorColorPref);
		}
		return true;
	}

	public boolean onSmartspaceToggleChanged(PreferenceCategory tweaksCategory, Preference preference, Object newValue) {
		boolean isEnabled = (boolean) newValue;
		if (isEnabled) {
			tweaksCategory.addPreference(smartspaceColorPref);
		} else {
			tweaksCategory.removePreference(smartspaceColorPref);
		}
		return true;
	}

	public boolean onFolderToggleChanged(PreferenceCategory tweaksCategory, Preference preference, Object newValue) {
		boolean isEnabled = (boolean) newValue;
		if (isEnabled) {
			tweaksCategory.addPreference(folderBackgroundColorPref);
		} else {
			tweaksCategory.removePreference(folderBackgroundColorPref);
		}
		return true;
	}

	/**
	 * Same handler shape as the others, but it governs the dock background row that
	 * onCreatePreferences syncs from dockColorPrefToggle.
	 */
	public boolean onDockBackgroundToggleChanged(PreferenceCategory tweaksCategory, Preference preference, Object newValue) {
		boolean isEnabled = (boolean) newValue;
		if (isEnabled) {
			tweaksCategory.addPreference(dockBackgroundColorPref);
		} else {
			tweaksCategory.removePreference(dockBackgroundColorPref);
		}
		return true;
	}

	/**
	 * Adds or removes the drawer search-bar color and drawer icon color as a pair.
	 */
	public boolean onQsbToggleChanged(PreferenceCategory tweaksCategory, Preference preference, Object newValue) {
		boolean isEnabled = (boolean) newValue;
		if (isEnabled) {
			tweaksCategory.addPreference(drawerQsbColorPref);
			tweaksCategory.addPreference(gIconQsbDrawerColorPref);
		} else {
			tweaksCategory.removePreference(drawerQsbColorPref);
			tweaksCategory.removePreference(gIconQsbDrawerColorPref);
		}
		return true;
	}

	/**
	 * Recreates the host activity so the chosen theme is applied to the whole screen. Returning
	 * true lets the list preference keep the selection.
	 */
	public boolean onThemeChanged(Preference preference, Object newValue) {
		settingsActivity.recreate();
		return true;
	}

	/**
	 * Builds a picker that starts at initialColor, allows presets and hides color shades.
	 * showAlpha controls the alpha slider: for example, the scrim, glow and dock indicator rows
	 * pass false and get no slider.
	 */
	public final void openColorPicker(int initialColor, String tag, int dialogTitle, boolean showAlpha) {
		ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
		builder.setDialogTitle(dialogTitle);
		builder.setShowAlphaSlider(showAlpha);
		builder.setColor(initialColor);
		builder.setAllowPresets(true);
		builder.setShowColorShades(false);
		// The button label uses the same null test on accentColors that decides setPresets below,
		// so the label and the presets shown always agree.
		builder.setPresetsButtonText(accentColors != null ? R.string.preset_button_wallpaper
				: R.string.preset_button_material_colors);
		// The tag is the class's simple name, a bar and the per-setting suffix, for example
		// ColorSettingsFragment|top_glow. This tells each open picker apart in the fragment
		// manager.
		String dialogTag = ColorSettingsFragment.class.getSimpleName() + "|" + tag;
		// Wallpaper colors replace the preset list.
		if (accentColors != null) {
			// Wallpaper colors replace the default presets
			builder.setPresets(accentColors);
		}
		// The dialog is shown through the activity's fragment manager, not this fragment's child
		// manager.
		builder.create().show(settingsActivity.getSupportFragmentManager(), dialogTag);
	}

	/**
	 * Persists the color under the same key as its preference row, then refreshes that row. Every
	 * on...ColorChanged method below keeps this save-then-refresh order, and all of them also run
	 * once during creation to seed their rows.
	 */
	public void onGradientTopGlowColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_enable_custom_gradient_top_glow_color", color);
		updatePreferenceColor(color, gradientTopGlowColorPref);
	}

	public void onGradientBottomGlowColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_enable_custom_gradient_bottom_glow_color", color);
		updatePreferenceColor(color, gradientBottomGlowColorPref);
	}

	public void onWorkspaceQsbColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_workspace_qsb_color", color);
		updatePreferenceColor(color, workspaceQsbColorPref);
	}

	public void onDrawerQsbColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_drawer_qsb_color", color);
		updatePreferenceColor(color, drawerQsbColorPref);
	}

	public void onGIconQsbColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_gicon_qsb_color", color);
		updatePreferenceColor(color, gIconQsbColorPref);
	}

	public void onGIconQsbDrawerColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_gicon_qsb_drawer_color", color);
		updatePreferenceColor(color, gIconQsbDrawerColorPref);
	}

	public void onDockBackgroundColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_dock_background_color", color);
		updatePreferenceColor(color, dockBackgroundColorPref);
	}

	public void onSmartspaceColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_smartspace_color", color);
		updatePreferenceColor(color, smartspaceColorPref);
	}

	public void onFolderBackgroundColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_folder_background_color", color);
		updatePreferenceColor(color, folderBackgroundColorPref);
	}

	public void onDockIndicatorColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_dock_indicator_color", color);
		updatePreferenceColor(color, dockIndicatorColorPref);
	}

	public void onDrawerScrollIndicatorColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_drawer_scroll_indicator", color);
		updatePreferenceColor(color, drawerScrollIndicatorColorPref);
	}

	/**
	 * Saved under the key of the row that the custom drawer background switch shows or hides.
	 */
	public void onCustomDrawerBackgroundColorChanged(int color) {
		PrefsEditorHelper.saveInt(colorPrefs.prefs, "editor", "pref_custom_drawer_background_color", color);
		updatePreferenceColor(color, customDrawerBackgroundColorPref);
	}

	/**
	 * Turns a packed ARGB int into the row's summary and preview color. A value of -1 shows the
	 * default label instead of a hex code.
	 */
	public final void updatePreferenceColor(int color, ColorPickerPreference preference) {
		String summary;
		if (color == -1) {
			summary = getString(R.string.summary_default);
		} else {
			// %08X prints the int as eight unsigned hex digits, and dropping the first two removes
			// the alpha byte. Example: 0x802196F3 prints as 802196F3 and becomes #2196F3, so
			// colors that differ only in alpha share a summary.
			String hexColor = String.format("%08X", color);
			if (hexColor.length() >= 2) {
				hexColor = hexColor.substring(2);
			}
			summary = "#" + hexColor;
		}
		preference.setSummary(summary);

		// Only a changed preview triggers notifyChanged, which asks the row to rebind; an equal
		// value skips that redraw.
		if (color != preference.previewColor) {
			preference.previewColor = color;
			preference.notifyChanged();
		}
	}


	/**
	 * Opens the accent picker with the resource palette as its only choices, since custom colors
	 * are disallowed. It starts at the current accent and uses the tag suffix launcher_theme.
	 * Returning false tells the preference library that the click was not consumed.
	 */
	public boolean onLauncherAccentClicked(int[] presetColors, Preference preference) {
		ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
		builder.setDialogTitle(R.string.launcher_theme_accent_color);
		builder.setShowAlphaSlider(false);
		builder.setColor(LauncherThemeUtils.getAccentColor(settingsActivity));
		builder.setShowColorShades(false);
		builder.setAllowCustom(false);
		builder.setPresets(presetColors);
		builder.create().show(settingsActivity.getSupportFragmentManager(),
				ColorSettingsFragment.class.getSimpleName() + "|launcher_theme");
		return false;
	}

	/**
	 * Each click handler from here on reads the current stored color, opens openColorPicker with
	 * its own tag suffix and title, and returns false so the library's default click handling
	 * still runs.
	 */
	public boolean onWorkspaceQsbClicked(Preference preference) {
		openColorPicker(colorPrefs.getWorkspaceQsbColor(), "workspace_qsb", R.string.colors_settings_background, true);
		return false;
	}

	public boolean onDrawerQsbClicked(Preference preference) {
		openColorPicker(colorPrefs.getDrawerQsbColor(), "allapps_qsb", R.string.colors_settings_background, true);
		return false;
	}

	public boolean onGIconQsbClicked(Preference preference) {
		openColorPicker(colorPrefs.getGiconQsbColor(), "gicon_qsb", R.string.pref_qsb_icons_color, true);
		return false;
	}

	public boolean onGIconQsbDrawerClicked(Preference preference) {
		openColorPicker(colorPrefs.getGiconQsbDrawerColor(), "gicon_qsb_drawer", R.string.pref_qsb_icons_color, true);
		return false;
	}

	public boolean onDockBackgroundClicked(Preference preference) {
		openColorPicker(colorPrefs.getDockBackgroundColor(), "dock_background", R.string.colors_settings_background, true);
		return false;
	}

	/**
	 * The dock indicator picker hides the alpha slider, unlike the dock background and search-bar
	 * pickers.
	 */
	public boolean onDockIndicatorClicked(Preference preference) {
		openColorPicker(colorPrefs.getDockIndicatorColor(), "dock_indicator", R.string.colors_settings_background, false);
		return false;
	}

	public boolean onSmartspaceColorClicked(Preference preference) {
		openColorPicker(colorPrefs.getSmartspaceColor(), "smartspace_color", R.string.pref_qsb_icons_color, true);
		return false;
	}

	public boolean onFolderBackgroundClicked(Preference preference) {
		openColorPicker(colorPrefs.getFolderBackgroundColor(), "folder_background", R.string.colors_settings_background, true);
		return false;
	}

	public boolean onDrawerScrollIndicatorClicked(Preference preference) {
		openColorPicker(colorPrefs.getDrawerScrollIndicator(), "drawer_scroll_indicator", R.string.colors_settings_background, true);
		return false;
	}

	/**
	 * The scrim and both glow pickers also hide the alpha slider, and each uses a title specific
	 * to the drawer background.
	 */
	public boolean onScrimClicked(Preference preference) {
		openColorPicker(colorPrefs.getCustomDrawerBackgroundColor(), "scrim", R.string.custom_drawer_background_title, false);
		return false;
	}

	public boolean onTopGlowClicked(Preference preference) {
		openColorPicker(colorPrefs.getGradientTopGlowColor(), "top_glow", R.string.custom_drawer_background_glow_color_top_title, false);
		return false;
	}

	public boolean onBottomGlowClicked(Preference preference) {
		openColorPicker(colorPrefs.getGradientBottomGlowColor(), "bottom_glow", R.string.custom_drawer_background_glow_color_bottom_title, false);
		return false;
	}
}
