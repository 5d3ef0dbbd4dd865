/*
 * Builds the dock settings screen from an XML resource and sets which entries are enabled or
 * visible from three switches: the dock itself, the drawer indicator and the extra dock height.
 * onCreatePreferences looks up each entry, loads stored values from App.getDataStore(), applies
 * the starting states and installs change listeners. Those listeners then reapply the same rules
 * using the newly chosen value. isTablet, dockDisabled and the two blur preferences are kept in
 * fields so onResume and onDockPreferenceChanged can recompute blur availability after creation.
 */
package com.android.launcher3;

import android.Manifest;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.Dexter;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.SeekbarExpandedPreference;

/**
 * Settings screen for the dock. Dock-dependent entries are enabled only while the dock is visible,
 * and dock blur is also withheld on tablets and under a live wallpaper.
 */
public class DockPreferencesFragment extends PreferenceFragmentCompat {

    /**
     * Keys that are passed to ConnectivityUtils.setPreferenceEnabledState, together with the host
     * activity, at the end of onCreatePreferences.
     */
    public static final String[] dockPreferenceKeys = {
            "pages_two_row_dock"
    };

    /**
     * Read once in onCreatePreferences and reused by every later blur enablement check.
     */
    public boolean isTablet;
    public PreferenceCategory dockCategory;
    /**
     * Kept as a field because onResume and onDockPreferenceChanged both change its enabled state
     * after creation.
     */
    public SwitchPreference enableDockBlurPreference;
    public SeekbarExpandedPreference blurStrengthPreference;
    /**
     * Shared state: set from the data store during creation, updated by onDockPreferenceChanged,
     * and read by onResume.
     */
    public boolean dockDisabled;

    @Override
    public void onResume() {
        // The blur switch is re-evaluated on every resume, so its enabled state follows the
        // current wallpaper and dock state rather than the state when the screen was created.
        super.onResume();
        enableDockBlurPreference.setEnabled(!dockDisabled && !isTablet && !UriUtils.isLiveWallpaper(requireContext()));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_dock_prefs);

        isTablet = ConnectivityUtils.isTabletLayout();
        dockCategory = findPreference("dock");

        Preference drawerIndicatorStyle = findPreference("pages_style_indicator");
        Preference drawerIndicatorAnim = findPreference("pages_indicator_animation");
        var drawerIndicatorToggle = (SwitchPreference) findPreference("pages_show_drawer_indicator");
        drawerIndicatorToggle.setOnPreferenceChangeListener((preference, newValue) ->
                propagateBooleanToPair(drawerIndicatorStyle, drawerIndicatorAnim, preference, newValue));
        // Both indicator entries start visible only while the indicator switch is checked; the
        // listener above keeps them in step afterwards.
        drawerIndicatorStyle.setVisible(drawerIndicatorToggle.isChecked());
        drawerIndicatorAnim.setVisible(drawerIndicatorToggle.isChecked());

        blurStrengthPreference = findPreference("pages_dock_blur_strength");
        // If no stored strength exists, the seekbar falls back to 50.
        blurStrengthPreference.setValue(App.getDataStore().prefs.getInt("pages_dock_blur_strength", 50));

        enableDockBlurPreference = findPreference("pages_enable_dock_blur");
        // This first pass ignores the dock state. The strength entry is added or removed just
        // below based on this value, and dockDisabled is folded in further down.
        enableDockBlurPreference.setEnabled(!isTablet && !UriUtils.isLiveWallpaper(requireContext()));
        // Turning blur on or off goes through requestStorageAccess instead of being stored
        // directly.
        enableDockBlurPreference.setOnPreferenceChangeListener(this::requestStorageAccess);
        if (enableDockBlurPreference.isEnabled() && enableDockBlurPreference.isChecked()) {
            dockCategory.addPreference(blurStrengthPreference);
        } else {
            dockCategory.removePreference(blurStrengthPreference);
        }

        if (!UriUtils.isBlurSupported()) {
            // Runs after the strength entry has been added or removed, so only the switch's
            // checked state is cleared here.
            enableDockBlurPreference.setChecked(false);
        }

        SeekbarExpandedPreference dockHeight = findPreference("dock_height");
        dockHeight.setValue(App.getDataStore().getDockHeight());
        var extraDockHeightToggle = (SwitchPreference) findPreference("dock_height_toggle");
        extraDockHeightToggle.setOnPreferenceChangeListener((preference, newValue) ->
                propagateSeekbarToggle(dockHeight, preference, newValue));

        var dockShadow = (SwitchPreference) findPreference("pages_enable_dock_shadow");
        Preference twoRowDock = findPreference("pages_two_row_dock");
        Preference drawerButtonDock = findPreference("pages_show_app_drawer_icon");
        Preference dockStyle = findPreference("pages_style_dock");
        var dockToggle = (SwitchPreference) findPreference("pages_enable_dock");
        dockToggle.setOnPreferenceChangeListener((preference, newValue) -> onDockPreferenceChanged(dockStyle, twoRowDock,
                drawerButtonDock, dockShadow, extraDockHeightToggle, dockHeight, preference, newValue));
        // For example, if the data store reports the dock as off, dockDisabled is true and each
        // entry below except the height seekbar is disabled.
        dockDisabled = !App.getDataStore().isDockEnabled();
        dockStyle.setEnabled(!dockDisabled);
        twoRowDock.setEnabled(!dockDisabled);
        drawerButtonDock.setEnabled(!dockDisabled);
        dockShadow.setEnabled(!dockDisabled);
        enableDockBlurPreference.setEnabled(!dockDisabled && !isTablet && !UriUtils.isLiveWallpaper(requireContext()));
        blurStrengthPreference.setEnabled(!dockDisabled);
        dockShadow.setEnabled(!dockDisabled);
        extraDockHeightToggle.setEnabled(!dockDisabled);
        // The height seekbar needs the extra-height switch to be both enabled and checked. When
        // the dock is off, the seekbar is hidden even if that switch is checked.
        dockHeight.setVisible(extraDockHeightToggle.isEnabled() && extraDockHeightToggle.isChecked());

        // Bind dock preferences
        for (var prefName : dockPreferenceKeys) {
            Preference preference = findPreference(prefName);
            FragmentActivity host = requireActivity();
            ConnectivityUtils.isAppDebugBuild();
            // Fails fast before LauncherDefaults.versionCode is parsed. A non-numeric value makes
            // parseInt throw NumberFormatException.
            if (LauncherDefaults.instance == null) {
                throw new NullPointerException();
            }
            int parsedValue = Integer.parseInt(LauncherDefaults.versionCode);
            ConnectivityUtils.setPreferenceEnabledState(host, preference, parsedValue == parsedValue);
        }
    }

    public boolean onDockPreferenceChanged(Preference dockStyle, Preference twoRowDock,
            Preference drawerButtonDock, SwitchPreference dockShadow, SwitchPreference extraDockHeightToggle,
            SeekbarExpandedPreference dockHeight, Preference preference, Object newValue) {
        // Parses the text of newValue. Only "true", in any letter case, turns the dock on; any
        // other text turns it off.
        boolean newToggle = Boolean.valueOf(newValue.toString());
        // Recorded so that the next onResume uses the new dock state.
        dockDisabled = !newToggle;
        dockStyle.setEnabled(newToggle);
        twoRowDock.setEnabled(newToggle);
        drawerButtonDock.setEnabled(newToggle);
        dockShadow.setEnabled(newToggle);
        enableDockBlurPreference.setEnabled(newToggle && !isTablet && !UriUtils.isLiveWallpaper(requireContext()));
        blurStrengthPreference.setEnabled(newToggle);
        dockShadow.setEnabled(newToggle);
        extraDockHeightToggle.setEnabled(newToggle);
        dockHeight.setVisible(newToggle && extraDockHeightToggle.isEnabled()
                && extraDockHeightToggle.isChecked());
        // Returning true lets the dock switch store its new value.
        return true;
    }

    public static boolean propagateSeekbarToggle(SeekbarExpandedPreference seekbarPref,
            Preference preference, Object newValue) {
        // Assumes newValue is a Boolean; any other type throws ClassCastException.
        seekbarPref.setVisible((boolean) newValue);
        return true;
    }

    public static boolean propagateBooleanToPair(Preference pref1, Preference pref2,
            Preference preference, Object newValue) {
        // Both entries are shown or hidden together with the switch's new value. Returning true
        // lets the switch store that value.
        boolean newToggle = (boolean) newValue;
        pref1.setVisible(newToggle);
        pref2.setVisible(newToggle);
        return true;
    }

    public boolean requestStorageAccess(Preference preference, Object newValue) {
        // The listener receives the fragment and the requested value before the permission check
        // starts.
        var permissionListener = new StoragePermissionListener(this, newValue);
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(permissionListener)
                .check();
        // Returning false keeps the switch from storing newValue at this point.
        return false;
    }


}
