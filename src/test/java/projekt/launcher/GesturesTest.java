/*
 * Checks that home-screen gestures and the home and back keys run the action their preference
 * names. The actions are opening settings, expanding the notification or quick settings panel,
 * starting a chosen app, opening the drawer or its search, and locking the screen through device
 * admin, the accessibility service or a root shell. Each test writes its prefs and starts the
 * launcher in startHome, then feeds hand-built multi-pointer touch events to the drag layer, all
 * timed from the shared time field. The status bar shadow records panel requests, and started
 * activities are read back one at a time, so a null next start shows that nothing else was
 * launched.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.StatusBarManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Shell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.utils.services.ProjektAccessibilityService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GesturesTest.StatusBarManagerShadow.class)
public class GesturesTest extends NewProcessTestBase {

    /** Test host: the status bar's panels, which only SystemUI opens, recorded as they are asked for. */
    @Implements(StatusBarManager.class)
    public static class StatusBarManagerShadow {
        /**
         * The list is static, so tests read it without reaching the shadow instance, and reset
         * empties it before each test.
         */
        static final List<String> expanded = new ArrayList<>();

        @Implementation
        protected void expandNotificationsPanel() {
            expanded.add("notifications");
        }

        @Implementation
        protected void expandSettingsPanel() {
            expanded.add("quick settings");
        }
    }

    /** The second finger lands, and lifts. */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    /**
     * Pointer index 1 is shifted into the action's index bits, a shift of 8, so these actions are
     * the pointer down and up values plus 256: 261 and 262. They refer to the second finger, not
     * the first.
     */
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<ProjektLauncher> controller;
    private ProjektLauncher launcher;
    /**
     * This is the down time of the current gesture. Every event is offset from it, and startHome
     * and doubleTap move it forward.
     */
    private long time;

    @Before
    public void reset() {
        StatusBarManagerShadow.expanded.clear();
        // Clearing the cached shell keeps a shell from one test out of the root lock check in the
        // next.
        Shell.cachedShell = null;
    }

    /** Sets the gesture prefs, then starts the launcher on a device where the intro was seen. */
    private void startHome(String... prefs) {
        SharedPreferences.Editor editor = App.getPreferences().edit()
                .putBoolean("pref_first_start", false);
        // Prefs come as key and value pairs, so the count must be even.
        for (int i = 0; i < prefs.length; i += 2) {
            editor.putString(prefs[i], prefs[i + 1]);
        }
        // commit writes the prefs synchronously, before the launcher is built and reads them.
        editor.commit();
        // The launcher is built with a home intent, and setup takes it through create, start and
        // resume.
        controller = Robolectric.buildActivity(ProjektLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        launcher = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        time = SystemClock.uptimeMillis();
    }

    /** Sends a touch event to the launcher's root, with a finger at each x, y pair. */
    private void touch(int action, long at, float... xy) {
        // There is one pointer per x, y pair. Ids start at 0 and match the pointer index, so the
        // second finger is pointer 1, as SECOND_DOWN expects.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Every event shares the gesture's down time and happens at time plus at. The touch-screen
        // source marks the events as finger input.
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(time, time + at, action, properties.length,
                properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private void doubleTap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, 0, x, y);
        touch(MotionEvent.ACTION_UP, 50, x, y);
        // Each tap lasts 50 ms, so moving time on by 150 starts the second tap 100 ms after the
        // first one lifts.
        time += 150;
        touch(MotionEvent.ACTION_DOWN, 0, x, y);
        touch(MotionEvent.ACTION_UP, 50, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A quick swipe by dy (down when positive) from the middle of the screen, with one or two fingers. */
    private void swipe(float dy, int fingers) {
        float x = launcher.dragLayer.getWidth() / 2f;
        // The swipe starts halfway across and 40 percent of the way down; a positive dy moves
        // down.
        float y = launcher.dragLayer.getHeight() * 0.4f;
        touch(MotionEvent.ACTION_DOWN, 0, x, y);
        if (fingers == 2) {
            // The second finger lands 100 px to the right after 5 ms and then moves in step with
            // the first.
            touch(SECOND_DOWN, 5, x, y, x + 100, y);
        }
        // Four moves, at 15, 25, 35 and 45 ms, each add a quarter of dy. With dy 300 they reach
        // y+75, y+150, y+225 and y+300.
        for (int step = 1; step <= 4; step++) {
            float to = y + dy * step / 4;
            touch(MotionEvent.ACTION_MOVE, 5 + step * 10, fingers == 2 ? new float[]{x, to, x + 100, to} : new float[]{x, to});
        }
        if (fingers == 2) {
            // The second finger lifts at 50 ms, before the first finger at 55 ms, so the gesture
            // ends with a single-finger up.
            touch(SECOND_UP, 50, x, y + dy, x + 100, y + dy);
        }
        touch(MotionEvent.ACTION_UP, 55, x, y + dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void pressHome() {
        // Delivering a new home intent to the running launcher stands for a home press.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Installs an app that the package manager also gives a launch intent for. */
    static ComponentName installStartable(String packageName, String label) {
        ComponentName app = InstalledApps.install(packageName, label, Color.BLUE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = app.getClassName();
        // The resolve info answers the launcher-category main intent for this package, so a lookup
        // of the package's launch entry finds this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), info);
        return app;
    }

    private Intent nextStarted() {
        // Each call pops one started activity, so after a single start the second call returns
        // null.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void aDoubleTapOnTheHomeScreenRunsTheActionItsPrefSets() {
        startHome("pref_double_tap_action", "launcher_settings");
        doubleTap(launcher.dragLayer.getWidth() / 2f, launcher.dragLayer.getHeight() * 0.4f);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void twoFingerGesturesAndTheDefaultSwipeDownRunTheirOwnActions() {
        ComponentName maps = installStartable("com.example.maps", "Maps");
        // The arguments are key and value pairs. The one-finger swipe down is left unset, so its
        // default applies.
        startHome("pref_two_finger_swipe_up_action", "custom_app",
                "pref_two_finger_swipe_up_package", "com.example.maps",
                "pref_two_finger_swipe_down_action", "qs_expand");

        // One finger down: notifications, the default; two fingers down: quick settings.
        swipe(300, 1);
        swipe(300, 2);
        assertEquals(List.of("notifications", "quick settings"), StatusBarManagerShadow.expanded);

        // Two fingers up start the app once and leave the drawer closed.
        swipe(-300, 2);
        assertEquals(maps, nextStarted().getComponent());
        assertNull(nextStarted());
        assertSame(LauncherState.NORMAL, launcher.stateManager.state);

        // Two fingers tapped twice open the drawer, which the pref now sets.
        float x = launcher.dragLayer.getWidth() / 2f;
        float y = launcher.dragLayer.getHeight() * 0.4f;
        // The pref is written after the launcher has started, so the gesture must read it when it
        // runs.
        App.getPreferences().edit().putString("pref_two_finger_double_tap_action", "all_apps").commit();
        for (int tap = 0; tap < 2; tap++) {
            // Each round is a full two-finger tap lasting 50 ms. The second round starts at 120
            // ms, 70 ms after the first one lifts.
            touch(MotionEvent.ACTION_DOWN, tap * 120, x, y);
            touch(SECOND_DOWN, tap * 120 + 10, x, y, x + 100, y);
            touch(SECOND_UP, tap * 120 + 40, x, y, x + 100, y);
            touch(MotionEvent.ACTION_UP, tap * 120 + 50, x, y);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(LauncherState.ALL_APPS, launcher.stateManager.state);
    }

    @Test
    public void homeAndBackOnTheHomeScreenRunTheirActionsAndInTheDrawerOnlyCloseIt() {
        startHome("pref_home_down_action", "app_search", "pref_back_down_action", "launcher_settings");
        pressHome();
        assertSame(LauncherState.ALL_APPS, launcher.stateManager.state);
        // The first home press runs app_search, which opens the drawer with its search field
        // focused.
        assertTrue(launcher.appsView.getSearchView().searchField.hasFocus());
        pressHome();
        assertSame(LauncherState.NORMAL, launcher.stateManager.state);
        assertNull(nextStarted());

        launcher.onBackPressed();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aGestureSetToNothingRunsNothingNotEvenItsDefault() {
        // Empty strings, not missing keys, turn these gestures off here.
        startHome("pref_double_tap_action", "", "pref_swipe_down_action", "");
        doubleTap(launcher.dragLayer.getWidth() / 2f, launcher.dragLayer.getHeight() * 0.4f);
        swipe(300, 1);
        assertNull(nextStarted());
        assertEquals(List.of(), StatusBarManagerShadow.expanded);
        assertSame(LauncherState.NORMAL, launcher.stateManager.state);
    }

    @Test
    public void deviceAdminLockAsksForAdminRightsFirstAndThenLocks() {
        startHome("pref_home_down_action", "lock_screen");
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        // The admin component is the gestures fragment's DeviceAdminHandler. The first press only
        // asks for it to be added and leaves the keyguard unlocked.
        ComponentName admin = new ComponentName(context, GesturesFragment.DeviceAdminHandler.class);
        pressHome();
        Intent request = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName.class));
        assertFalse(keyguard.isKeyguardLocked());

        // Once the shadow marks the admin active, the next press locks the keyguard and starts
        // nothing.
        shadowOf(context.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        pressHome();
        assertTrue(keyguard.isKeyguardLocked());
        assertNull(nextStarted());
    }

    @Test
    public void accessibilityLockOpensTheAccessibilitySettingsUntilTheServiceRunsAndThenLocks() {
        startHome("pref_home_down_action", "lock_screen", "pref_lock_screen_mode", "screen_lock_accessibility");
        pressHome();
        // Without a connected service, the press opens the accessibility settings and shows the
        // service toast.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        assertEquals(context.getString(R.string.accessibility_service_toast), ShadowToast.getTextOfLatestToast());

        ProjektAccessibilityService service = Robolectric.setupService(ProjektAccessibilityService.class);
        // Once the service is set up and connected, the next press asks it for the global lock
        // action instead of opening settings.
        service.onServiceConnected();
        pressHome();
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());
        assertNull(nextStarted());
    }

    @Test
    public void rootLockTriesARootShellWhichHasNoRootHereSoNothingLocks() {
        startHome("pref_home_down_action", "lock_screen", "pref_lock_screen_mode", "screen_lock_rooted");
        pressHome();
        // Where su exists the shell starts and its command fails; elsewhere no shell starts.
        assertTrue(Shell.cachedShell != null || !ShadowLog.getLogsForTag("RootHelper").isEmpty());
        if (Shell.cachedShell != null) {
            // A shell process that was started is destroyed so that it does not outlive the test.
            Shell.cachedShell.process.destroy();
        }
        // In either case the keyguard stays unlocked and no activity starts.
        assertFalse(context.getSystemService(KeyguardManager.class).isKeyguardLocked());
        assertNull(nextStarted());
    }
}
