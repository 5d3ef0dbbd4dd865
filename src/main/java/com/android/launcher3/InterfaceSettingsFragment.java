/*
 * Builds the launcher's interface settings screen from an XML resource and wires each preference
 * to a click or change listener. Clicks on sub-page entries go through
 * SettingsActivity.showFragment. The biometric lock switch controls a group of dependent
 * preferences. configureFingerprintPreferences derives their state from the device's biometric
 * status, and it runs both at creation and on every onResume. Turning the lock on or off, or
 * opening the biometrics page, goes through authenticateThen, which runs the given action only
 * after a successful BiometricPrompt. Several change listeners return false so the framework does
 * not store the new value, and the code sets the switch state itself once the user has confirmed.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import com.android.quickstep.TouchInteractionService;

import java.util.concurrent.Executor;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public class InterfaceSettingsFragment extends PreferenceFragmentCompat {

  /**
   * Keys of preferences looked up and passed to ConnectivityUtils.setPreferenceEnabledState at the
   * end of onCreatePreferences.
   */
  public static final String[] PREFERENCE_KEYS =
      {"fingerprint_lock", "pref_hidden_dashboards"};

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // The cast requires that this fragment is only hosted by SettingsActivity; the page-opening
    // listeners below need that type.
    SettingsActivity activity = (SettingsActivity) requireActivity();

    addPreferencesFromResource(R.xml.interface_preferences);
    // Both lookups assume the XML defines these keys; a missing key gives null and a
    // NullPointerException further down.
    PreferenceGroup categoryLauncher =
        findPreference("pages_subsection_launcher");
    PreferenceCategory categoryBio =
        findPreference("pages_subsection_biometrics");

    /* Hide "add icon to home screen" if it isn't supported */
    if (!ConnectivityUtils.IS_AT_LEAST_O) {
      // Removed instead of hidden, so the entry does not appear at all on releases older than O.
      categoryLauncher.removePreference(findPreference("pref_add_icon_to_home"));
    }

    // Desktop, drawer and dock preferences
    findPreference("desktop_fragment").setOnPreferenceClickListener(
        preference -> openDesktopPage(activity, preference));
    findPreference("drawer_fragment").setOnPreferenceClickListener(
        preference -> openDrawerPage(activity, preference));
    findPreference("dock_fragment").setOnPreferenceClickListener(
        preference -> openDockPage(activity, preference));

    // Recent apps preferences
    Preference recents = findPreference("recents_fragment");
    // Without a connected TouchInteractionService the recents page has nothing to configure, so
    // its entry is dropped from the category.
    if (TouchInteractionService.isConnected()) {
      recents.setOnPreferenceClickListener(
          preference -> openRecentsPage(activity, preference));
    } else {
      categoryLauncher.removePreference(recents);
    }

    // Hidden apps preferences
    findPreference("hidden_apps_fragment").setOnPreferenceClickListener(
        preference -> openHiddenAppsPage(activity, preference));

    // Hidden dashboards
    findPreference("pref_hidden_dashboards")
        .setOnPreferenceChangeListener(this::onHiddenDashboardsChanged);

    // Indicator mode
    findPreference("pages_promise_app").setEnabled(false);
    ListPreference indicatorStyle =
        findPreference("page_indicator_style");
    ListPreference indicatorMode =
        findPreference("page_indicator_mode");

    // Keeps the style list visible only while the mode is not "hidden"; for example, choosing
    // "hidden" hides the style entry, and any other value shows it again. Returning true lets the
    // new mode be saved.
    indicatorMode.setOnPreferenceChangeListener((preference, newValue) -> {
      indicatorStyle.setVisible(!"hidden".equals(newValue));
      return true;
    });
    // Applies the same rule once at creation, because the listener only fires on later changes.
    indicatorStyle.setVisible(!"hidden".equals(indicatorMode.getValue()));

    /* Anything biometric related should be hidden if device is unsupported */
    boolean isBioSupported = FingerprintManagerCompat.from(requireContext()).isHardwareDetected();
    Preference bioFragment = findPreference("fingerprint_lock_fragment");
    Preference bioTimeout = findPreference("fingerprint_lock_timeout");
    Preference bioBehavior = findPreference("fingerprint_lock_behavior");
    Preference bioHideOnRecents = findPreference("hide_locked_apps_on_recents");
    SwitchPreference bioEnableCheck = findPreference("fingerprint_lock");
    // The lock switch is shown only when fingerprint hardware is detected.
    bioEnableCheck.setVisible(isBioSupported);
    // Changing the timeout resets every running lock timer, so the new value applies from a clean
    // state.
    bioTimeout.setOnPreferenceChangeListener(InterfaceSettingsFragment::clearLockTimers);
    configureFingerprintPreferences(bioEnableCheck, bioFragment, bioTimeout,
      bioBehavior, bioHideOnRecents);
    bioFragment.setOnPreferenceClickListener(
        preference -> onFingerprintPreferenceClicked(activity, preference));

    // Locale configuration; a preference change restarts the activity
    SwitchPreference prefLang = findPreference("force_english_locale");
    // Returning false stops the framework from applying the value, so the switch is set by hand
    // before the activity is rebuilt to apply the locale.
    prefLang.setOnPreferenceChangeListener((preference, newValue) -> {
      // the listener returns false, so set the checked state here
      prefLang.setChecked((Boolean) newValue);
      activity.recreate();
      return false;
    });

    // Bind the listed preferences
    for (String key : PREFERENCE_KEYS) {
      Preference pref = findPreference(key);
      FragmentActivity host = requireActivity();
      ConnectivityUtils.isAppDebugBuild();
      if (LauncherDefaults.instance == null) {
        throw null;
      }
      int parsed = Integer.parseInt(LauncherDefaults.versionCode);
      ConnectivityUtils.setPreferenceEnabledState(host, pref, parsed == parsed);
    }
  }

  /**
   * Called when a hidden dashboards setting is changed.
   */
  public boolean onHiddenDashboardsChanged(Preference pref, Object newValue) {
    // The cast assumes the preference delivers a String value; returning true lets it be saved.
    ConnectivityUtils.applyDashboardFilter(requireContext(), (String) newValue);
    return true;
  }

  /**
   * Returning false from this and the other open*Page methods leaves the click unconsumed, so the
   * preference framework's own click handling still runs after the fragment is shown.
   */
  public static boolean openDesktopPage(SettingsActivity settingsActivity,
                                         Preference preference) {
    // Shows WallpaperDimmerSettingsFragment for the desktop entry.
    SettingsActivity.showFragment(settingsActivity, new WallpaperDimmerSettingsFragment(), false);
    return false;
  }

  public static boolean openHiddenAppsPage(SettingsActivity settingsActivity,
                                          Preference preference) {
    SettingsActivity.showFragment(settingsActivity, new HiddenAppsFragment(), false);
    return false;
  }

  public static boolean openRecentsPage(SettingsActivity settingsActivity,
                                         Preference preference) {
    SettingsActivity.showFragment(settingsActivity, new RecentsSettingsFragment(), false);
    return false;
  }

  public static boolean openDockPage(SettingsActivity settingsActivity,
                                          Preference preference) {
    SettingsActivity.showFragment(settingsActivity, new DockPreferencesFragment(), false);
    return false;
  }

  public static boolean openDrawerPage(SettingsActivity settingsActivity,
                                         Preference preference) {
    SettingsActivity.showFragment(settingsActivity, new AppearanceSettingsFragment(), false);
    return false;
  }

  public static void openBiometricsPage(SettingsActivity settingsActivity) {
    SettingsActivity.showFragment(
        settingsActivity, new BiometricsFragment(), false);
  }

  /**
   * Only reached from the enable dialog's cancel button; the switch stays as it was because the
   * change listener already returned false.
   */
  public static void onCancelClicked(DialogInterface dialog, int which) {
    dialog.cancel();
  }

  /**
   * Run after a successful authentication to turn the lock off. setChecked here is what actually
   * unchecks the switch, since the change listener declined the value.
   */
  public static void disableFingerprintPreferences(Preference bioFrag, Preference timeout,
                                                   Preference hide, Preference hideOnRecent,
                                                   SwitchPreference bioSwitch) {
    bioFrag.setEnabled(false);
    timeout.setEnabled(false);
    hide.setEnabled(false);
    hideOnRecent.setEnabled(false);
    bioSwitch.setChecked(false);
  }

  /**
   * Run after confirmation and authentication to turn the lock on. The hide-mode preference is
   * left disabled, matching configureFingerprintPreferences.
   */
  public static void enableFingerprintPreferences(Preference bioFrag, Preference timeout,
                                                  Preference hide, Preference hideOnRecent,
                                                  SwitchPreference bioSwitch) {
    bioFrag.setEnabled(true);
    timeout.setEnabled(true);
    hide.setEnabled(false);
    hideOnRecent.setEnabled(true);
    bioSwitch.setChecked(true);
  }

  /**
   * Configure the fingerprint-related preferences.
   */
  public final void configureFingerprintPreferences(SwitchPreference enableCheck, Preference bioFrag,
                                                    Preference timeout, Preference hideMode,
                                                    Preference hideOnRecent) {
    // Disabled by default
    bioFrag.setEnabled(false);
    // Everything starts disabled so that an early return or an unexpected status never leaves a
    // dependent preference usable.
    timeout.setEnabled(false);
    hideMode.setEnabled(false);
    hideOnRecent.setEnabled(false);

    Context context = requireContext();
    BiometricManager bioManager = null;
    FingerprintManagerCompat fingerprintChecker = null;
    // Q and later report status through BiometricManager. Older releases fall back to
    // FingerprintManagerCompat, whose checks are mapped onto the same BiometricManager codes so
    // one status value serves both paths.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      bioManager = context.getSystemService(BiometricManager.class);
    } else {
      fingerprintChecker = FingerprintManagerCompat.from(context);
    }

    int status;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (bioManager != null) {
        status = bioManager.canAuthenticate();
      } else {
        Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
        // A missing service is treated as unavailable hardware, so the lock is not offered as
        // enrolled.
        status = BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
      }
    } else {
      if (fingerprintChecker != null) {
        // Checked in order: no hardware first, then no enrolled fingerprints, and only then
        // success.
        if (!fingerprintChecker.isHardwareDetected()) {
          status = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
        } else {
          if (!fingerprintChecker.hasEnrolledFingerprints()) {
            status = BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
          } else {
            status = BiometricManager.BIOMETRIC_SUCCESS;
          }
        }
      } else {
        Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
        status = BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
      }
    }

    boolean isNoneEnrolled = (status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
    // With nothing enrolled, the switch is forced off and its listener opens enrollment instead of
    // toggling. For example, on a device with a sensor but no fingerprints, lockEnabled below is
    // false and every dependent stays disabled.
    if (isNoneEnrolled) {
      enableCheck.setSummary(getString(R.string.biometric_none_enrolled));
      enableCheck.setVisible(true);
      enableCheck.setChecked(false);
      enableCheck.setOnPreferenceChangeListener(this::onFingerprintEnrollClicked);
    } else {
      enableCheck.setSummary(getString(R.string.pref_biometrics_summary));
      // The listener captures these exact preference objects, so a later enable or disable updates
      // the same instances.
      enableCheck.setOnPreferenceChangeListener((preference, newValue) ->
        onFingerprintLockChanged(bioFrag, timeout, hideMode, hideOnRecent, enableCheck,
          preference, newValue));
    }

    /* Enable fragment if enabled, but don't open if no fp enrolled. */
    boolean lockEnabled = enableCheck.isEnabled() && enableCheck.isChecked();
    // Dependents follow the switch: they are enabled only when the switch is both enabled and
    // checked. Hide mode stays disabled in every case.
    bioFrag.setEnabled(lockEnabled);
    timeout.setEnabled(lockEnabled);
    hideMode.setEnabled(false);
    hideOnRecent.setEnabled(lockEnabled);
  }

  public boolean onFingerprintEnrollClicked(Preference switchPref, Object newValue) {
    Intent enrollIntent;
    // P and later can open fingerprint enrollment directly; older releases open general security
    // settings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      enrollIntent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
    } else {
      enrollIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
    }
    // NEW_TASK is added because the activity is started from a Context rather than an Activity
    // call.
    enrollIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    requireContext().startActivity(enrollIntent);
    Toast.makeText(requireContext(), R.string.biometric_none_enroll, Toast.LENGTH_SHORT).show();
    // Returning false keeps the switch unchecked; onResume re-reads the status once the user comes
    // back.
    return false;
  }

  public final void authenticateThen(Runnable action) {
    // Callbacks run on the main thread, so they can show toasts and change preferences directly.
    Executor executor = ContextCompat.getMainExecutor(requireContext());
    BiometricPrompt biometricPrompt =
      new BiometricPrompt(requireActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
          Toast msg;
          /* Lockout errors show the biometrics warning instead. */
          if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
            msg = Toast.makeText(requireContext(), R.string.pref_biometrics_warning,
              Toast.LENGTH_SHORT);
          } else {
            msg = Toast.makeText(requireContext(), errString, Toast.LENGTH_SHORT);
          }
          msg.show();
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult bioResult) {
          // The action runs only on success; errors and cancellation just show a toast.
          action.run();
        }
      });
    Bundle authBundle = new Bundle();
    authBundle.putCharSequence("title",
      getString(R.string.biometric_title_settings));
    authBundle.putCharSequence("subtitle",
      getString(R.string.biometric_title_settings_subtitle));
    authBundle.putCharSequence("negative_text",
      getString(android.R.string.cancel));
    // The bundle is read straight back and checked: the title must be non-empty, and negative text
    // is required unless device credentials are allowed. Since allow_device_credential is never
    // put, getBoolean returns false, so the cancel text must be present.
    CharSequence title = authBundle.getCharSequence("title");
    CharSequence negativeText = authBundle.getCharSequence("negative_text");
    boolean allowDeviceCredential = authBundle.getBoolean("allow_device_credential");
    if (TextUtils.isEmpty(title)) {
      throw new IllegalArgumentException("Title must be set and non-empty.");
    }
    if (TextUtils.isEmpty(negativeText) && !allowDeviceCredential) {
      throw new IllegalArgumentException("Negative text must be set and non-empty.");
    }
    if (!TextUtils.isEmpty(negativeText) && allowDeviceCredential) {
      throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
    }
    biometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
      .setTitle(title)
      .setSubtitle(authBundle.getCharSequence("subtitle"))
      .setNegativeButtonText(negativeText)
      .build());
  }

  /**
   * Fires when the fingerprint toggle is changed.
   */
  public boolean onFingerprintLockChanged(Preference bioFrag, Preference timeout, Preference hide,
                                          Preference hideOnRecent, SwitchPreference bioSwitch,
                                          Preference summaryTarget, Object newValue) {
    // Only act on the toggle if the hardware is available
    if (FingerprintManagerCompat.from(requireContext()).isHardwareDetected()) {
      // Enabling asks for confirmation and then authentication; disabling needs authentication
      // only. Both paths change the switch later in a helper.
      if ((Boolean) newValue) {
        // Confirm the user's choice of enabling biometric auth
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Non-cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false);
        builder.setTitle(R.string.pref_biometrics);
        builder.setMessage(R.string.pref_biometrics_enable_warning);
        builder.setNegativeButton(android.R.string.cancel, InterfaceSettingsFragment::onCancelClicked);
        builder.setPositiveButton(android.R.string.ok,
          (dialog, which) -> onEnableFingerprintConfirmed(bioFrag, timeout,
            hide, hideOnRecent, bioSwitch, dialog, which));
        builder.show();
      } else {
        // Authenticate before disabling biometric auth
        authenticateThen(() -> disableFingerprintPreferences(bioFrag, timeout, hide, hideOnRecent, bioSwitch));
      }
    } else {
      // Without hardware the change is ignored and the preferences are recomputed from the current
      // status.
      configureFingerprintPreferences(bioSwitch, bioFrag, timeout, hide, hideOnRecent);
    }
    // Always false, so the framework never stores the toggle; the helpers set the checked state
    // after authentication.
    return false;
  }

  /**
   * Removes all lock timers and their states.
   */
  public static boolean clearLockTimers(Preference clearTimersPref, Object newValue) {
    // Clears the saved lock states and stops every running timer, so no pending countdown can fire
    // with the old timeout. Null entries in the list are skipped.
    App.appLockStates.clear();
    // Cancel any active timers
    for (CountDownTimer timer : App.activeTimers) {
      if (timer != null) {
        timer.cancel();
      }
    }
    // Cleared after cancelling so the list holds no stopped timers.
    App.activeTimers.clear();
    // True lets the new timeout value be saved.
    return true;
  }

  public void onEnableFingerprintConfirmed(Preference bioFrag, Preference timeout, Preference hide,
                                             Preference hideOnRecent, SwitchPreference bioSwitch, DialogInterface dialog, int which) {
    // The dialog's button arguments are unused; the dialog is only a confirmation step before
    // authentication.
    authenticateThen(() -> enableFingerprintPreferences(bioFrag, timeout, hide, hideOnRecent, bioSwitch));
  }

  public boolean onFingerprintPreferenceClicked(SettingsActivity activity, Preference fingerprint) {
    // Without fingerprint hardware the click does nothing; otherwise the biometrics page opens
    // only after successful authentication.
    if (FingerprintManagerCompat.from(requireContext()).isHardwareDetected()) {
      authenticateThen(() -> openBiometricsPage(activity));
    }

    return false;
  }

  @Override
  public void onResume() {
    Preference bioFrag, timeout, hide, hideOnRecent;
    SwitchPreference enableCheck;
    super.onResume();

    bioFrag = findPreference("fingerprint_lock_fragment");
    timeout = findPreference("fingerprint_lock_timeout");
    hide = findPreference("fingerprint_lock_behavior");
    hideOnRecent = findPreference("hide_locked_apps_on_recents");
    enableCheck = findPreference("fingerprint_lock");

    // Recomputed on every resume, so a change made while away, such as enrolling a fingerprint in
    // system settings, is reflected in the switch and its dependents.
    configureFingerprintPreferences(enableCheck, bioFrag, timeout, hide, hideOnRecent);
  }

}
