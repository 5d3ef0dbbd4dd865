/*
 * Builds the launcher's integrations settings screen: a switch and theme list for the page left of
 * home, plus install, configure and option entries for Sesame. super.onCreate runs
 * onCreatePreferences, which inflates the XML and stores the seven preferences in fields;
 * everything later reads those fields, so that call must come first. onResume then runs
 * updatePreferenceStates, which checks which packages are installed and sets each entry's
 * listener, enabled state, visibility and summary. On a first-run launch, onCreate may also show a
 * dialog that writes the home swipe-down action to the shared DataStore preferences.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import projekt.launcher.App;
import projekt.launcher.R;

public class IntegrationsFragment extends PreferenceFragmentCompat {
   public SwitchPreference enableMinusOnePref;
   public ListPreference minusOneThemePref;
   public Preference sesameConfigPref;
   public SwitchPreference sesameLongPressPref;
   public Preference sesameInstallPref;
   public SwitchPreference sesameSearchPref;
   public SwitchPreference sesameWorkspaceSearchPref;

   public static void setHomeDownSesameSearch(DataStore store, DialogInterface dialog, int which) {
      SharedPreferences.Editor editor = store.prefs.edit();
      Intrinsics.checkNotNullParameter(editor, "editor");
      editor.putString("pref_home_down_action", "sesame_search");
      editor.commit();
   }

   @Override
   @SuppressLint("ApplySharedPref")
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = this.getArguments();
      // The store is read here so the positive-button lambda can capture it.
      DataStore store = App.getDataStore();
      // On first run with Sesame installed, offer to map the home swipe-down gesture to Sesame search
      if (args != null && !args.getBoolean("key_preference_load_start", false)
            && args.getBoolean("first_run", false)
            && ConnectivityUtils.isEdgeInstalled(this.requireContext())) {
         // An absent key yields "", which differs from "sesame_search", so a user with no gesture
         // set is still asked.
         String homeDownAction = store.prefs.getString("pref_home_down_action", "");
         if (homeDownAction == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // The dialog is skipped when the gesture already maps to Sesame search.
         if (!"sesame_search".equals(homeDownAction)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
            builder.setTitle(R.string.sesame_integration_gesture_request);
            builder.setMessage(R.string.sesame_integration_gesture_request_summary);
            // A null listener means Cancel only closes the dialog and leaves the preference
            // unchanged.
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(R.string.sesame_integration_gesture_request_change, (dialog, which) -> setHomeDownSesameSearch(store, dialog, which));
            builder.create().show();
         }
      }

   }

   /**
    * Has the shape of a preference-change listener; returning false rejects the new value, so the
    * toggle that opened this dialog is not saved.
    */
   public boolean onGoogleCompanionClick(Preference preference, Object newValue) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
      builder.setTitle(R.string.google_companion_dialog_title);
      builder.setMessage(R.string.google_companion_dialog_message);
      builder.setPositiveButton(R.string.google_companion_dialog_button, new DialogClickForwarder(this));
      builder.create().show();
      return false;
   }

   /**
    * Used as the minus-one switch's change listener when the companion is installed: switching on
    * passes true and enables the theme list, and returning true lets the switch keep its new
    * value.
    */
   public boolean onMinusOneThemeChange(Preference preference, Object newValue) {
      this.minusOneThemePref.setEnabled((Boolean)newValue);
      return true;
   }

   @Override
   public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      this.addPreferencesFromResource(R.xml.integrations_fragment);
      // Each key must exist in R.xml.integrations_fragment, or findPreference returns null and
      // later calls on the field fail.
      this.enableMinusOnePref = this.findPreference("pref_enable_minus_one");
      this.minusOneThemePref = this.findPreference("pref_minus_one_theme");
      this.sesameInstallPref = this.findPreference("pref_sesame_installation");
      this.sesameConfigPref = this.findPreference("pref_sesame_configuration");
      this.sesameLongPressPref = this.findPreference("pref_enable_sesame_longpress");
      this.sesameSearchPref = this.findPreference("pref_enable_sesame_search");
      this.sesameWorkspaceSearchPref = this.findPreference("pref_enable_sesame_workspace_search");
      // Both click listeners return false, so the preference's default click handling still runs.
      this.sesameInstallPref.setOnPreferenceClickListener(this::openSesamePlayStore);
      this.sesameConfigPref.setOnPreferenceClickListener(this::openSesameConfig);
   }

   /**
    * Opens the URL string resource in whatever app handles VIEW intents.
    */
   public void openGoogleCompanionUrl(DialogInterface dialog, int which) {
      Intent intent = new Intent("android.intent.action.VIEW");
      String url = this.getString(R.string.google_companion_dialog_url);
      this.startActivity(intent.setData(Uri.parse(url)));
   }

   public boolean openSesameConfig(Preference preference) {
      try {
         // setPackage limits the intent to the Sesame app, so no other app can answer the config
         // action.
         Intent intent = new Intent("ninja.sesame.app.action.CONFIG_INTEGRATION");
         this.startActivity(intent.setPackage("ninja.sesame.app.edge"));
         return false;
      } catch (ActivityNotFoundException e) {
         // If Sesame has no such activity, the click is silently ignored.
         return false;
      }
   }

   public boolean openSesamePlayStore(Preference preference) {
      try {
         Intent intent = new Intent("android.intent.action.VIEW");
         // The market: scheme targets an installed store app first.
         Uri marketUri = Uri.parse("market://details?id=ninja.sesame.app.edge");
         this.startActivity(intent.setData(marketUri));
         return false;
      } catch (ActivityNotFoundException e) {
         // No store app available, fall back to the web listing
         Intent webIntent = new Intent("android.intent.action.VIEW");
         Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=ninja.sesame.app.edge");
         this.startActivity(webIntent.setData(webUri));
         return false;
      }
   }

   /**
    * Runs each time the screen shows, so that an app installed or removed meanwhile is taken into
    * account.
    */
   @Override
   public void onResume() {
      super.onResume();
      updatePreferenceStates();
   }

   public void updatePreferenceStates() {
      // The companion app and Sesame are checked separately: the companion drives the minus-one
      // options, Sesame being installed drives the Sesame options.
      boolean companionInstalled = ConnectivityUtils.isHyperionDockEnabled(this.requireContext());
      boolean sesameInstalled = ConnectivityUtils.isPackageEnabled(this.requireContext().getPackageManager(), "ninja.sesame.app.edge");
      Preference.OnPreferenceChangeListener changeListener;
      if (companionInstalled) {
         changeListener = this::onMinusOneThemeChange;
      } else {
         // Without the companion app, the minus-one switch is set to false before its listener is
         // replaced.
         this.enableMinusOnePref.setChecked(false);
         changeListener = new MissingCompanionListener(this);
      }

      this.enableMinusOnePref.setOnPreferenceChangeListener(changeListener);
      // The theme option is only enabled when the companion app is installed and the minus-one
      // switch is on.
      boolean themeEnabled = companionInstalled;
      // With the companion installed, themeEnabled is the switch's checked state; without it,
      // themeEnabled stays false whatever the switch holds.
      if (companionInstalled) {
         themeEnabled = companionInstalled;
         if (!this.enableMinusOnePref.isChecked()) {
            themeEnabled = false;
         }
      }

      this.minusOneThemePref.setEnabled(themeEnabled);
      if (companionInstalled) {
         this.enableMinusOnePref.setSummary(R.string.msg_minus_one_on_left);
      } else {
         this.enableMinusOnePref.setSummary(R.string.msg_minus_one_on_left_disabled);
      }

      // The install entry is shown only while Sesame is missing, and the four other Sesame entries
      // are enabled only once it is present.
      this.sesameInstallPref.setVisible(!sesameInstalled);
      this.sesameConfigPref.setEnabled(sesameInstalled);
      this.sesameLongPressPref.setEnabled(sesameInstalled);
      this.sesameSearchPref.setEnabled(sesameInstalled);
      this.sesameWorkspaceSearchPref.setEnabled(sesameInstalled);
   }
}
