/*
 * Tests the gestures page. Each gesture list stores the chosen action key, and a custom app choice
 * opens an app picker and also stores that app's package. Summaries name the picked app, and the
 * lock-screen mode starts whatever system screen it needs. pick replays what a list preference
 * does when the user selects a value. The app picker dialog is built on the launcher's worker
 * thread, so that looper has to be drained before the dialog can be read.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.SpannableString;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import com.android.launcher3.WorkerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import projekt.launcher.App;
import projekt.launcher.InstalledApps;
import projekt.launcher.R;
import projekt.launcher.fragments.behaviour.GesturesFragment;

@RunWith(RobolectricTestRunner.class)
public class GesturesSettingsTest extends SettingsTestHost {

    /**
     * The same shared preferences the fragment writes to, read back after each change.
     */
    private final SharedPreferences prefs = App.getPreferences();

    private GesturesFragment openGestures() {
        SettingsActivity activity = openSettings();
        click(activity, "home_category_behaviour_subcategory_gestures");
        return (GesturesFragment) activity.getCurrentFragment();
    }

    /** The change a list makes when the user picks one of its values. */
    private static void pick(ListPreference preference, String value) {
        // ListPreference saves only when its change listener returns true, so a listener that
        // refuses keeps the old value, just as a real tap would; the idle then runs anything the
        // listener posted.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
        idle();
    }

    private static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachGestureStoresItsActionAndACustomAppItsPackage() {
        InstalledApps.install("com.example.notes", "Notes", 0xFF4CAF50);
        GesturesFragment gestures = openGestures();
        ListPreference swipeDown = gestures.findPreference("pref_swipe_down_action");
        pick(swipeDown, "all_apps");
        assertEquals("all_apps", prefs.getString("pref_swipe_down_action", null));
        // The summary shows the localised label of the chosen entry.
        assertEquals(gestures.getString(R.string.gesture_action_all_apps), swipeDown.getSummary().toString());

        ListPreference doubleTap = gestures.findPreference("pref_double_tap_action");
        pick(doubleTap, "custom_app");
        // The picker comes from the worker thread, once the loading dialog shows.
        shadowOf(WorkerThread.getLooper()).idle();
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The click at position 1 chooses Notes, as the assertions below confirm; a null view is
        // accepted because the list's item listener receives the position and id.
        apps.performItemClick(null, 1, 1);
        idle();
        assertEquals("custom_app", prefs.getString("pref_double_tap_action", null));
        assertEquals("com.example.notes", prefs.getString("pref_double_tap_package", null));
        // A custom app is summarised as "App: " followed by the app's label.
        assertEquals("App: Notes", doubleTap.getSummary().toString());
    }

    @Test
    public void aCustomAppThatWasUninstalledKeepsTheListSummary() {
        InstalledApps.install("com.example.notes", "Notes", 0xFF4CAF50);
        // Double tap points at an installed package and swipe up at one that isn't installed.
        prefs.edit().putString("pref_double_tap_action", "custom_app")
                .putString("pref_double_tap_package", "com.example.notes")
                .putString("pref_swipe_up_action", "custom_app")
                .putString("pref_swipe_up_package", "com.example.gone").commit();
        GesturesFragment gestures = openGestures();
        assertEquals("App: Notes", gestures.findPreference("pref_double_tap_action").getSummary().toString());
        ListPreference swipeUp = gestures.findPreference("pref_swipe_up_action");
        // For a package that can't be found, the summary falls back to the list entry's own label
        // instead of an "App: " text.
        assertEquals(swipeUp.getEntry().toString(), swipeUp.getSummary().toString());
    }

    @Test
    public void aCustomAppWithAStyledLabelIsNamedInTheSummary() {
        InstalledApps.install("com.example.notes", "Notes", 0xFF4CAF50);
        // The label is swapped for a SpannableString, which checks that a styled CharSequence
        // label still ends up as the plain text "Notes".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                "com.example.notes").applicationInfo.nonLocalizedLabel = new SpannableString("Notes");
        prefs.edit().putString("pref_double_tap_action", "custom_app")
                .putString("pref_double_tap_package", "com.example.notes").commit();
        assertEquals("App: Notes", openGestures().findPreference("pref_double_tap_action").getSummary().toString());
    }

    @Test
    public void theLockScreenModeAsksForWhatItNeeds() {
        GesturesFragment gestures = openGestures();
        ListPreference mode = gestures.findPreference("pref_lock_screen_mode");
        pick(mode, "screen_lock_accessibility");
        // The accessibility mode opens the system accessibility settings and shows the
        // accessibility_service_toast text.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStartedActivity().getAction());
        assertEquals(gestures.getString(R.string.accessibility_service_toast), ShadowToast.getTextOfLatestToast());

        pick(mode, "screen_lock_device_admin");
        Intent request = nextStartedActivity();
        // Device admin mode requests admin rights for the fragment's own DeviceAdminHandler
        // component.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        Context context = RuntimeEnvironment.getApplication();
        ComponentName admin = new ComponentName(context, GesturesFragment.DeviceAdminHandler.class);
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Once the device admin is active, the mode asks for nothing more.
        shadowOf(context.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        // Earlier started activities are cleared, so the null below means this pick started
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pick(mode, "screen_lock_device_admin");
        assertNull(nextStartedActivity());
        assertEquals("screen_lock_device_admin", prefs.getString("pref_lock_screen_mode", null));
    }
}
