/*
 * Builds the widgets settings screen and keeps the enabled state of its smartspace and search
 * switches consistent. onCreatePreferences looks up the preferences and applies the exclusion
 * rules once from their stored checked states. It then attaches click listeners that reapply the
 * relevant rules after each toggle. The static handlers hold those rules: they read isChecked and
 * write setEnabled, and the dock smartspace handler also clears pref_smartspace in the DataStore
 * preferences. The two Google entries open sub-screens by replacing the container fragment and
 * pushing onto the back stack.
 */
package com.android.launcher3;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import projekt.launcher.App;
import projekt.launcher.R;

public class WidgetsFragment extends PreferenceFragmentCompat {

  /**
   * Keys whose preferences are passed to ConnectivityUtils.setPreferenceEnabledState, one by one,
   * at the end of onCreatePreferences.
   */
  public static final String[] smartspacePrefKeys =
      new String[]{
          "pref_smartspace",
          "google_smartspace",
          "pref_show_smartspace_in_dock"
      };

  /**
   * Smartspace and dock search stay disabled while either dock smartspace or the workspace search
   * bar is checked. Always returns true.
   */
  public static boolean onWorkspaceSearchChanged(
      SwitchPreference smartspaceEnabled,
      SwitchPreference dockSmartspaceEnabled,
      SwitchPreference workspaceSearchEnabled,
      SwitchPreference dockSearchEnabled,
      Preference googleQsb,
      SwitchPreference drawerSearchEnabled,
      Preference clicked) {
    smartspaceEnabled.setEnabled(
        !dockSmartspaceEnabled.isChecked() && !workspaceSearchEnabled.isChecked());
    dockSearchEnabled.setEnabled(
        !dockSmartspaceEnabled.isChecked() && !workspaceSearchEnabled.isChecked());
    // The search settings entry is usable while at least one of the workspace, dock or drawer
    // search bars is checked. With all three unchecked, it is disabled.
    googleQsb.setEnabled(
        workspaceSearchEnabled.isChecked()
            || dockSearchEnabled.isChecked()
            || drawerSearchEnabled.isChecked());
    return true;
  }

  /**
   * Reapplies all four exclusion rules. Parameter order differs from one handler to the next, and
   * every switch has the same type, so a swapped argument in the lambdas below would still
   * compile.
   */
  public static boolean onDockSmartspaceChanged(
      SwitchPreference dockSearchEnabled,
      SwitchPreference dockSmartspaceEnabled,
      SwitchPreference workspaceSearchEnabled,
      SwitchPreference smartspaceEnabled,
      Preference googleSmartspace,
      DataStore dataStore,
      Preference clicked) {
    dockSearchEnabled.setEnabled(
        !dockSmartspaceEnabled.isChecked() && !workspaceSearchEnabled.isChecked());
    dockSmartspaceEnabled.setEnabled(
        !dockSearchEnabled.isChecked() && !smartspaceEnabled.isChecked());
    smartspaceEnabled.setEnabled(
        !dockSmartspaceEnabled.isChecked() && !workspaceSearchEnabled.isChecked());
    workspaceSearchEnabled.setEnabled(
        !smartspaceEnabled.isChecked() && !dockSearchEnabled.isChecked());
    googleSmartspace.setEnabled(dockSmartspaceEnabled.isChecked() || smartspaceEnabled.isChecked());
    // Any change here switches the workspace smartspace setting off
    SharedPreferences.Editor editor = dataStore.prefs.edit();
    editor.putBoolean("pref_smartspace", false);
    // commit writes synchronously before the handler returns. Only the stored value changes; the
    // smartspaceEnabled switch object read above is left as it was.
    editor.commit();
    return true;
  }

  /**
   * Dock smartspace and workspace search are disabled while smartspace or dock search is checked.
   */
  public static boolean onSmartspaceChanged(
      SwitchPreference dockSmartspaceEnabled,
      SwitchPreference dockSearchEnabled,
      SwitchPreference smartspaceEnabled,
      SwitchPreference workspaceSearchEnabled,
      Preference googleSmartspace,
      Preference clicked) {
    dockSmartspaceEnabled.setEnabled(
        !dockSearchEnabled.isChecked() && !smartspaceEnabled.isChecked());
    workspaceSearchEnabled.setEnabled(
        !smartspaceEnabled.isChecked() && !dockSearchEnabled.isChecked());
    // The smartspace settings entry is enabled while either smartspace switch is checked.
    googleSmartspace.setEnabled(dockSmartspaceEnabled.isChecked() || smartspaceEnabled.isChecked());
    return true;
  }

  /**
   * Dock smartspace and workspace search are disabled while smartspace or dock search is checked.
   */
  public static boolean onDockSearchChanged(
      SwitchPreference dockSmartspaceEnabled,
      SwitchPreference dockSearchEnabled,
      SwitchPreference smartspaceEnabled,
      SwitchPreference workspaceSearchEnabled,
      Preference googleQsb,
      SwitchPreference drawerSearchEnabled,
      Preference clicked) {
    dockSmartspaceEnabled.setEnabled(
        !dockSearchEnabled.isChecked() && !smartspaceEnabled.isChecked());
    workspaceSearchEnabled.setEnabled(
        !smartspaceEnabled.isChecked() && !dockSearchEnabled.isChecked());
    googleQsb.setEnabled(
        workspaceSearchEnabled.isChecked()
            || dockSearchEnabled.isChecked()
            || drawerSearchEnabled.isChecked());
    return true;
  }

  /**
   * Drawer search takes no part in the exclusion rules, so only the search settings entry is
   * re-evaluated.
   */
  public static boolean onDrawerSearchChanged(
      Preference googleQsb,
      SwitchPreference workspaceSearchEnabled,
      SwitchPreference dockSearchEnabled,
      SwitchPreference drawerSearchEnabled,
      Preference clicked) {
    googleQsb.setEnabled(
        workspaceSearchEnabled.isChecked()
            || dockSearchEnabled.isChecked()
            || drawerSearchEnabled.isChecked());
    return true;
  }

  /**
   * Shows SmartspaceSettingsFragment in R.id.container, with fades for enter, exit and both
   * back-navigation directions. The class name is both the fragment tag and the back stack entry
   * name, so back pops this transaction. Returns false, which reports the click to androidx as not
   * consumed.
   */
  public boolean openSmartspace(Preference it) {
    String tag = SmartspaceSettingsFragment.class.getName();
    FragmentManager fragmentManager = getParentFragmentManager();
    if (fragmentManager == null) {
      throw null;
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
    transaction.replace(R.id.container, new SmartspaceSettingsFragment(), tag);
    transaction.addToBackStack(tag);
    transaction.commit();
    return false;
  }

  @Override
  public void onCreatePreferences(Bundle bundle, String rootKey) {
    // Every key looked up below must exist in this resource. findPreference returns null for a
    // missing key, and the setEnabled calls that follow would then throw NullPointerException.
    addPreferencesFromResource(R.xml.widget_preferences);
    DataStore dataStore = App.getDataStore();
    SwitchPreference smartspaceEnabled = findPreference("pref_smartspace");
    SwitchPreference workspaceSearchBarEnabled =
            findPreference(
                "pref_show_workspace_search_bar");
    SwitchPreference dockSearchEnabled =
            findPreference(
                "pref_show_dock_search_bar");
    SwitchPreference dockSmartspaceEnabled =
            findPreference(
                "pref_show_smartspace_in_dock");
    SwitchPreference drawerSearchBarEnabled =
            findPreference(
                "pref_show_drawer_search_bar");
    Preference googleQsb =
        findPreference("google_qsb");
    Preference googleSmartspace =
        findPreference("google_smartspace");
    // Applies the handlers' rules once, so the screen opens consistent before any click. Each rule
    // reads only isChecked, never isEnabled, so the order of these calls does not change the
    // outcome.
    dockSearchEnabled.setEnabled(
        !dockSmartspaceEnabled.isChecked() && !workspaceSearchBarEnabled.isChecked());
    dockSmartspaceEnabled.setEnabled(
        !dockSearchEnabled.isChecked() && !smartspaceEnabled.isChecked());
    smartspaceEnabled.setEnabled(
        !dockSmartspaceEnabled.isChecked() && !workspaceSearchBarEnabled.isChecked());
    workspaceSearchBarEnabled.setEnabled(
        !smartspaceEnabled.isChecked() && !dockSearchEnabled.isChecked());
    googleQsb.setEnabled(
        workspaceSearchBarEnabled.isChecked()
            || dockSearchEnabled.isChecked()
            || drawerSearchBarEnabled.isChecked());
    googleSmartspace.setEnabled(dockSmartspaceEnabled.isChecked() || smartspaceEnabled.isChecked());
    // Each switch gets its own listener, which re-evaluates the switches that depend on it. A click
    // listener runs after the switch has taken its new state, which the handlers read.
    SwitchPreferenceListener switchPreferenceListener = new SwitchPreferenceListener(
        dockSmartspaceEnabled,
        dockSearchEnabled,
        smartspaceEnabled,
        workspaceSearchBarEnabled,
        googleQsb,
        drawerSearchBarEnabled);
    // dockSearchEnabled is the only switch given SwitchPreferenceListener; the other switches use
    // lambdas over the static handlers.
    dockSearchEnabled.setOnPreferenceClickListener(switchPreferenceListener);
    drawerSearchBarEnabled.setOnPreferenceClickListener(
        preference -> onDrawerSearchChanged(
            googleQsb,
            workspaceSearchBarEnabled,
            dockSearchEnabled,
            drawerSearchBarEnabled,
            preference));
    dockSmartspaceEnabled.setOnPreferenceClickListener(
        preference -> onDockSmartspaceChanged(
            dockSearchEnabled,
            dockSmartspaceEnabled,
            workspaceSearchBarEnabled,
            smartspaceEnabled,
            googleSmartspace,
            dataStore,
            preference));
    smartspaceEnabled.setOnPreferenceClickListener(
        preference -> onSmartspaceChanged(
            dockSmartspaceEnabled,
            dockSearchEnabled,
            smartspaceEnabled,
            workspaceSearchBarEnabled,
            googleSmartspace,
            preference));
    workspaceSearchBarEnabled.setOnPreferenceClickListener(
        preference -> onWorkspaceSearchChanged(
            smartspaceEnabled,
            dockSmartspaceEnabled,
            workspaceSearchBarEnabled,
            dockSearchEnabled,
            googleQsb,
            drawerSearchBarEnabled,
            preference));
    // These two entries open sub-screens instead of toggling anything.
    googleQsb.setOnPreferenceClickListener(this::openDrawerFragment);
    googleSmartspace.setOnPreferenceClickListener(this::openSmartspace);
    // On each pass the host activity is fetched and LauncherDefaults.versionCode is parsed again.
    for (String key : smartspacePrefKeys) {
      Preference pref = findPreference(key);
      FragmentActivity host = requireActivity();
      ConnectivityUtils.isAppDebugBuild();
      // throw null raises a NullPointerException when LauncherDefaults.instance has not been set.
      if (LauncherDefaults.instance
              == null) {
        throw null;
      }
      // parseInt throws NumberFormatException if versionCode is not numeric.
      int defDockCount =
          Integer.parseInt(
              LauncherDefaults.versionCode);
      ConnectivityUtils.setPreferenceEnabledState(host, pref, defDockCount == defDockCount);
    }
  }

  /**
   * Same transaction pattern as openSmartspace, but opens QsbPreferencesFragment, tagged with that
   * class name.
   */
  public boolean openDrawerFragment(Preference it) {
    String tag = QsbPreferencesFragment.class.getName();
    FragmentManager fragmentManager = getParentFragmentManager();
    if (fragmentManager == null) {
      throw null;
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
    transaction.replace(R.id.container, new QsbPreferencesFragment(), tag);
    transaction.addToBackStack(tag);
    transaction.commit();
    return false;
  }
}
