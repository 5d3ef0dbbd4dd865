/*
 * A debugging settings screen loads its entries from an XML resource and binds restart,
 * configuration-reset, icon-cache-reset and home-screen-reset actions to them. The configuration
 * reset and onResetHomescreenClick ask for confirmation in a dialog first, while the icon-cache
 * reset acts at once. Each path that touches the launcher reads the shared
 * LauncherAppState.INSTANCE, skips that work when it is null, and ends by restarting through
 * ConnectivityUtils.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.App;
import projekt.launcher.R;

public class DebuggingSettingsFragment extends PreferenceFragmentCompat {
    /**
     * Returns true so the preference framework treats the click as handled.
     */
    public static boolean restartLauncher(Preference preference) {
        ConnectivityUtils.restartLauncher(preference.getContext());
        return true;
    }

    /**
     * Has the dialog-click signature, but dialog and which are ignored; the workspace is cleared
     * before the restart so the restarted launcher sees the cleared state.
     */
    public static void resetAndRestart(LauncherAppState appState, DialogInterface dialog, int which) {
        appState.model.clearWorkspace();
        ConnectivityUtils.restartLauncher(appState.getContext());
    }

    public static void onIgnoreClick(DialogInterface dialog, int which) {
    }

    public static void onIgnoreDismiss(DialogInterface dialog, int which) {
    }

    @Override
    @SuppressLint({"ApplySharedPref"})
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before the findPreference calls, because a key missing from the loaded resource
        // gives null and the next setOnPreferenceClickListener throws NullPointerException.
        this.addPreferencesFromResource(R.xml.debugging_preferences);
        this.findPreference("restart_launcher").setOnPreferenceClickListener(DebuggingSettingsFragment::restartLauncher);
        this.findPreference("reset_configuration").setOnPreferenceClickListener(this::onResetConfigurationClick);
        this.findPreference("reset_icon_cache").setOnPreferenceClickListener(this::onResetIconCacheClick);
        this.findPreference("reset_homescreen").setOnPreferenceClickListener(new ResetHomescreenListener(this));
    }

    public boolean onResetConfigurationClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        builder.setMessage(R.string.configuration_reset_confirmation);
        builder.setPositiveButton(R.string.reset_confirmation_positive, this::clearPreferencesAndRestart);
        builder.setNegativeButton(android.R.string.cancel, IgnoreDialogClickListener.INSTANCE);
        builder.show();
        return true;
    }

    /**
     * Uses commit rather than apply (hence the ApplySharedPref suppression), so both writes finish
     * before the restart begins.
     */
    public void clearPreferencesAndRestart(DialogInterface dialog, int which) {
        SharedPreferences preferences = App.getPreferences();
        preferences.edit().clear().commit();
        // A second edit after clear leaves pref_first_start stored as false rather than absent.
        preferences.edit().putBoolean("pref_first_start", false).commit();
        LauncherAppState appState = LauncherAppState.INSTANCE;
        // With no LauncherAppState, the preferences are still wiped, but the icon cache is kept
        // and no restart happens.
        if (appState != null) {
            appState.iconCache.clear();
            ConnectivityUtils.restartLauncher(appState.getContext());
        }

    }

    /**
     * Returns true even when INSTANCE is null and nothing was done.
     */
    public boolean onResetIconCacheClick(Preference preference) {
        LauncherAppState appState = LauncherAppState.INSTANCE;
        if (appState != null) {
            appState.iconCache.clear();
            ConnectivityUtils.restartLauncher(appState.getContext());
        }

        return true;
    }

    public boolean onResetHomescreenClick(Preference preference) {
        LauncherAppState appState = LauncherAppState.INSTANCE;
        // With no instance, no dialog is shown, yet the click is still reported as handled.
        if (appState != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
            builder.setMessage(R.string.homescreen_reset_confirmation);
            builder.setPositiveButton(R.string.reset_confirmation_positive, (dialog, which) -> resetAndRestart(appState, dialog, which));
            // onIgnoreDismiss has an empty body; the AlertDialog closes itself when the button is
            // pressed.
            builder.setNegativeButton(android.R.string.cancel, DebuggingSettingsFragment::onIgnoreDismiss);
            builder.show();
        }

        return true;
    }
}
