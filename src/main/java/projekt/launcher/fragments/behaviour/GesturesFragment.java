/*
 * Settings screen for gesture actions and the lock-screen mode. onCreatePreferences loads the XML,
 * lists the other launcher activities and picks lock-mode entries by platform level. It also shows
 * the chosen app's label for gestures set to "custom_app" and wires each gesture list to a
 * handler. Choosing "custom_app" stores the matching package key in the static pendingPrefKey,
 * shows a progress dialog and posts AppPickerRunnable to a worker looper. That runnable opens the
 * picker, and the pick is written under pendingPrefKey. Lock-mode changes ask for accessibility,
 * device admin or root locking.
 */
package projekt.launcher.fragments.behaviour;

import android.app.ProgressDialog;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.BackgroundExecutor;
import com.android.launcher3.LauncherDefaults;
import com.android.launcher3.AppPickerAdapter;
import com.android.launcher3.RootHelper;
import com.android.launcher3.GestureActionsKt;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.WorkerThread;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import projekt.launcher.App;
import projekt.launcher.R;

public class GesturesFragment extends PreferenceFragmentCompat {

	/**
	 * Stored keys listed here are left out of the set passed to setPreferenceEnabledState at the
	 * end of onCreatePreferences.
	 */
	public static final String[] ignoredPrefKeys = {
			"pref_home_down_action"
	};
	/**
	 * Static and shared by all instances: handleGestureSelection sets it before the picker opens,
	 * and showAppPicker and onAppSelected read it to know which package key to write, so it must
	 * be set first.
	 */
	public static String pendingPrefKey;
	public List<LauncherActivityInfo> launcherActivities;
	public Context context;
	public ProgressDialog progressDialog;
	/**
	 * Read when the fragment is constructed, so App.getPreferences must already work at that
	 * point.
	 */
	public SharedPreferences prefs = App.getPreferences();

	/**
	 * Returns true only when the app holds a live accessibility service instance. Otherwise it
	 * opens the accessibility settings, with NEW_TASK so a non-activity context can start it,
	 * shows a toast and returns false without waiting for the user.
	 */
	public static boolean checkAccessibilityEnabled(final Context context) {
		if (App.getInstance().accessibilityService == null) {
			context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			Toast.makeText(context, R.string.accessibility_service_toast, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Returns true if DeviceAdminHandler is already an active admin. Otherwise it launches the
	 * system request screen, with the explanation text formatted with the app name, and returns
	 * false at once.
	 */
	public static boolean requestDeviceAdmin(final Context context) {
		final ComponentName deviceAdminComponent = new ComponentName(context, DeviceAdminHandler.class);
		final DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		if (!dpm.isAdminActive(deviceAdminComponent)) {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdminComponent);
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
					String.format(context.getString(R.string.device_admin_request_desc),
							context.getString(R.string.app_name)));
			context.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * The adapter is built from the fragment's launcherActivities and the current pendingPrefKey.
	 * The dialog is not cancelable, so it closes only through an item choice.
	 */
	public static void showAppPicker(GesturesFragment gesturesFragment, ListPreference preference) {
		AppPickerAdapter adapter = new AppPickerAdapter(gesturesFragment.context, gesturesFragment.launcherActivities,
				pendingPrefKey, true);
		AlertDialog.Builder builder = new AlertDialog.Builder(gesturesFragment.context);
		builder.setAdapter(adapter, (dialog, which) -> gesturesFragment.onAppSelected(adapter, preference, dialog, which));
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Always returns true, so the new mode is saved even when the permission request or root lock
	 * that follows doesn't succeed. A value matching no case is saved with no side effect.
	 */
	public boolean onLockScreenModeChanged(Preference preference, Object newValue) {
		switch ((String) newValue) {
			case "screen_lock_accessibility":
				checkAccessibilityEnabled(context);
				break;
			case "screen_lock_device_admin":
				requestDeviceAdmin(context);
				break;
			case "screen_lock_rooted":
				RootHelper.lockScreen(context);
				break;
		}
		return true;
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.gestures_preferences);

		context = getContext();
		// Must be filled before any picker opens, since showAppPicker reads it.
		launcherActivities = ConnectivityUtils.getOtherLauncherActivities(context);

		ListPreference doubleTapPref = findPreference("pref_double_tap_action");
		ListPreference twoFingerDoubleTapPref = findPreference("pref_two_finger_double_tap_action");
		ListPreference swipeUpPref = findPreference("pref_swipe_up_action");
		ListPreference twoFingerSwipeUpPref = findPreference("pref_two_finger_swipe_up_action");
		ListPreference swipeDownPref = findPreference("pref_swipe_down_action");
		ListPreference twoFingerSwipeDownPref = findPreference("pref_two_finger_swipe_down_action");
		ListPreference homeDownPref = findPreference("pref_home_down_action");
		ListPreference backDownPref = findPreference("pref_back_down_action");

		ListPreference screenLockPref = findPreference("pref_lock_screen_mode");
		// Entries and values switch together on the same check, so their indices stay paired.
		screenLockPref.setEntries(ConnectivityUtils.IS_AT_LEAST_P ?
				R.array.screen_lock_entries : R.array.screen_lock_entries_pre_p);
		screenLockPref.setEntryValues(ConnectivityUtils.IS_AT_LEAST_P ?
				R.array.screen_lock_values : R.array.screen_lock_values_pre_p);
		screenLockPref.setOnPreferenceChangeListener(this::onLockScreenModeChanged);

		// When the chosen array holds a single entry there is nothing to pick, so the list is
		// disabled with a forced-default summary.
		boolean enablePreference = screenLockPref.getEntries().length > 1;
		if (!enablePreference) {
			screenLockPref.setEnabled(false);
			screenLockPref.setSummary(R.string.pages_lock_mode_default_forced);
		}

		final ListPreference[] prefsWithExtra = new ListPreference[]{
				doubleTapPref, twoFingerDoubleTapPref,
				swipeUpPref, twoFingerSwipeUpPref,
				swipeDownPref, twoFingerSwipeDownPref,
				homeDownPref, backDownPref
		};
		for (ListPreference preference : prefsWithExtra) {
			// Only a saved "custom_app" value changes the summary here; other values keep the
			// summary from the XML.
			final String value = prefs.getString(preference.getKey(), null);
			if (value != null && value.equals("custom_app")) {
				final String packageKey;
				// Maps each action key to its package key, the same keys the on…PackageChanged
				// handlers pass.
				switch (preference.getKey()) {
					case "pref_double_tap_action":
						packageKey = "pref_double_tap_package";
						break;
					case "pref_two_finger_double_tap_action":
						packageKey = "pref_two_finger_double_tap_package";
						break;
					case "pref_swipe_up_action":
						packageKey = "pref_swipe_up_package";
						break;
					case "pref_two_finger_swipe_up_action":
						packageKey = "pref_two_finger_swipe_up_package";
						break;
					case "pref_swipe_down_action":
						packageKey = "pref_swipe_down_package";
						break;
					case "pref_two_finger_swipe_down_action":
						packageKey = "pref_two_finger_swipe_down_package";
						break;
					case "pref_home_down_action":
						packageKey = "pref_home_down_package";
						break;
					case "pref_back_down_action":
						packageKey = "pref_back_down_package";
						break;
					// There shouldn't be any other key passed but just to be safe
					default:
						packageKey = null;
						break;
				}
				final PackageManager pm = context.getPackageManager();
				ApplicationInfo info;
				try {
					// If the stored package is no longer installed, the lookup throws, info
					// becomes null and the summary stays as it is.
					info = pm.getApplicationInfo(prefs.getString(packageKey, null), 0);
				} catch (PackageManager.NameNotFoundException e) {
					info = null;
				}
				final String label = info != null ? pm.getApplicationLabel(info).toString() : null;
				if (label != null)
					preference.setSummary(String.format(getString(R.string.gesture_action_custom_app_dynamic), label));
			}
		}

		// Each lambda binds its own ListPreference and forwards to a handler that carries that
		// gesture's package key.
		doubleTapPref.setOnPreferenceChangeListener((preference, value) -> onDoubleTapPackageChanged(doubleTapPref, preference, value));
		twoFingerDoubleTapPref.setOnPreferenceChangeListener((preference, value) -> onTwoFingerDoubleTapPackageChanged(twoFingerDoubleTapPref, preference, value));
		swipeUpPref.setOnPreferenceChangeListener((preference, value) -> onSwipeUpPackageChanged(swipeUpPref, preference, value));
		twoFingerSwipeUpPref.setOnPreferenceChangeListener((preference, value) -> onTwoFingerSwipeUpPackageChanged(twoFingerSwipeUpPref, preference, value));
		swipeDownPref.setOnPreferenceChangeListener((preference, value) -> onSwipeDownPackageChanged(swipeDownPref, preference, value));
		twoFingerSwipeDownPref.setOnPreferenceChangeListener((preference, value) -> onTwoFingerSwipeDownPackageChanged(twoFingerSwipeDownPref, preference, value));
		homeDownPref.setOnPreferenceChangeListener((preference, value) -> onHomeDownPackageChanged(homeDownPref, preference, value));
		backDownPref.setOnPreferenceChangeListener((preference, value) -> onBackDownPackageChanged(backDownPref, preference, value));

		// The set drops duplicate keys.
		HashSet<String> availablePreferences = new HashSet<>();
		Map<String, ?> storedPrefs = context.getSharedPreferences(context.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE).getAll();
		// With the single ignored key, every stored key except "pref_home_down_action" is added;
		// for example {pref_swipe_up_action, pref_home_down_action} yields only
		// pref_swipe_up_action.
		for (String key : storedPrefs.keySet()) {
			for (String ignoredPrefKey : ignoredPrefKeys)
				if (!ignoredPrefKey.equals(key))
					availablePreferences.add(key);
		}
		for (String pref : availablePreferences) {
			Preference preference = findPreference(pref);
			FragmentActivity activity = getActivity();
			ConnectivityUtils.isAppDebugBuild();
			if (LauncherDefaults.instance == null) {
				throw null;
			}
			// Parsing throws on a malformed value; the comparison itself is always true
			int buildLevel = Integer.parseInt(LauncherDefaults.versionCode);
			ConnectivityUtils.setPreferenceEnabledState(activity, preference, buildLevel == buildLevel);
		}
	}

	/**
	 * Loads the app's label through the package manager and fills it into the custom-app summary
	 * format.
	 */
	public void setCustomAppSummary(ListPreference pref, LauncherActivityInfo info) {
		pref.setSummary(String.format(getString(R.string.gesture_action_custom_app_dynamic),
				info.getApplicationInfo().loadLabel(context.getPackageManager())));
	}

	/**
	 * which indexes adapter.apps. A null entry writes a null package under pendingPrefKey and
	 * leaves the summary alone; otherwise the summary update is posted to the UI thread.
	 */
	public void onAppSelected(AppPickerAdapter adapter, ListPreference pref, DialogInterface dialog, int which) {
		LauncherActivityInfo info = adapter.apps.get(which);
		String packageName = info == null ? null : info.getApplicationInfo().packageName;
		prefs.edit().putString(pendingPrefKey, packageName).apply();
		if (info != null) {
			getActivity().runOnUiThread(() -> setCustomAppSummary(pref, info));
		}
	}

	/**
	 * Always returns true, so the list value is saved at once, while for "custom_app" the package
	 * itself is chosen later, asynchronously. Any other value gets the summary string mapped from
	 * the action.
	 */
	public final boolean handleGestureSelection(ListPreference preference, String key, String value) {
		if ("custom_app".equals(value)) {
			pendingPrefKey = key;
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(getString(R.string.backgrounded_dialog_loading));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The progress dialog is shown before the task is queued; the runnable dismisses it
			// once the picker is up.
			new BackgroundExecutor(WorkerThread.getLooper()).execute(new AppPickerRunnable(preference));
		} else {
			preference.setSummary(getString(GestureActionsKt.getActionStringRes(value)));
		}
		return true;
	}

	/**
	 * Each of these eight handlers casts the new value to String and forwards it with its own
	 * fixed package key.
	 */
	public boolean onDoubleTapPackageChanged(ListPreference preference, Preference fragmentPref, Object val) {
		String value = (String) val;
		return handleGestureSelection(preference, "pref_double_tap_package", value);
	}

	public boolean onHomeDownPackageChanged(ListPreference preference, Preference fragmentPref, Object val) {
		String value = (String) val;
		return handleGestureSelection(preference, "pref_home_down_package", value);
	}

	public boolean onTwoFingerDoubleTapPackageChanged(ListPreference preference, Preference fragmentPref, Object val) {
		String value = (String) val;
		return handleGestureSelection(preference, "pref_two_finger_double_tap_package", value);
	}

	public boolean onTwoFingerSwipeDownPackageChanged(ListPreference preference, Preference fragmentPref, Object val) {
		String value = (String) val;
		return handleGestureSelection(preference, "pref_two_finger_swipe_down_package", value);
	}

	public boolean onTwoFingerSwipeUpPackageChanged(ListPreference preference, Preference fragmentPref, Object val) {
		String value = (String) val;
		return handleGestureSelection(preference, "pref_two_finger_swipe_up_package", value);
	}

	public boolean onBackDownPackageChanged(ListPreference preference, Preference fragmentPref, Object val) {
		String value = (String) val;
		return handleGestureSelection(preference, "pref_back_down_package", value);
	}

	public boolean onSwipeDownPackageChanged(ListPreference preference, Preference fragmentPref, Object val) {
		String value = (String) val;
		return handleGestureSelection(preference, "pref_swipe_down_package", value);
	}

	public boolean onSwipeUpPackageChanged(ListPreference preference, Preference fragmentPref, Object val) {
		String value = (String) val;
		return handleGestureSelection(preference, "pref_swipe_up_package", value);
	}

	/**
	 * Carries the gesture list whose summary the picker's choice will update.
	 */
	public class AppPickerRunnable implements Runnable {

		public ListPreference preference;

		public AppPickerRunnable(ListPreference preference) {
			this.preference = preference;
		}

		@Override
		public void run() {
			// The picker is opened before the loading dialog is dismissed.
			showAppPicker(GesturesFragment.this, preference);
			progressDialog.dismiss();
		}
	}

	/**
	 * The admin component named in requestDeviceAdmin. When the user tries to disable it, it
	 * returns the same explanation text used for the request.
	 */
	public static class DeviceAdminHandler extends DeviceAdminReceiver {
		@Override
		public CharSequence onDisableRequested(Context context, Intent intent) {
			return String.format(context.getString(R.string.device_admin_request_desc),
					context.getString(R.string.app_name));
		}
	}
}
