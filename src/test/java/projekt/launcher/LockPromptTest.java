/*
 * Checks the app lock around LockPromptActivity and the biometric prompt. Before each test, the
 * shared lock maps are cleared, an app is installed, and the lock is switched on for it with a
 * timeout setting of "1". openAndAnswer opens the app from the launcher, runs the prompt with a
 * success or an error, and passes the prompt's result back to the launcher. The tests then check
 * whether the app starts and whether startLockedApp still intercepts it.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockPromptTest {

    /**
     * The component is stored in locked_apps in its flattened form.
     */
    private static final ComponentName APP = new ComponentName("com.example.mail", "com.example.mail.Inbox");

    private ProjektLauncher launcher;
    private final Intent appIntent = new Intent(Intent.ACTION_MAIN).setComponent(APP);

    @Before
    public void lockTheApp() {
        // The static lock states and timers outlive a single test, so they are emptied before each
        // test.
        App.appLockStates.clear();
        App.activeTimers.clear();
        PackageInfo info = new PackageInfo();
        info.packageName = APP.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP.getPackageName();
        info.applicationInfo.nonLocalizedLabel = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // First start is switched off so that no intro is started ahead of the prompt. commit
        // writes at once, before the launcher reads the settings.
        App.getPreferences().edit()
                .putBoolean("pref_first_start", false)
                .putBoolean("fingerprint_lock", true)
                .putStringSet("locked_apps", Collections.singleton(APP.flattenToString()))
                .putString("fingerprint_lock_timeout", "1")
                .commit();
        launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
    }

    /** Opens the locked app from the launcher and answers the prompt; returns the prompt's result. */
    private ShadowActivity openAndAnswer(boolean success) {
        // true means the launch was intercepted and a prompt was started for a result.
        assertTrue(launcher.startLockedApp(appIntent));
        ShadowActivity.IntentForResult prompt = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(LockPromptActivity.class.getName(), prompt.intent.getComponent().getClassName());
        // Clearing here means the next started activity seen by a test is only what the launcher
        // starts after the result.
        shadowOf(launcher).clearNextStartedActivities();
        Activity activity = Robolectric.buildActivity(LockPromptActivity.class, prompt.intent).setup().get();
        // The looper is idled before answering, so the prompt's session exists when the shadow
        // answers it.
        shadowOf(Looper.getMainLooper()).idle();
        if (success) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        } else {
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(5, "Canceled");
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        ShadowActivity result = shadowOf(activity);
        // The prompt's code and intent are handed to the launcher, which decides whether to start
        // the app.
        shadowOf(launcher).receiveResult(prompt.intent, result.getResultCode(), result.getResultIntent());
        return result;
    }

    @Test
    public void lockedAppOpensAfterTheBiometricPromptSucceedsAndStaysUnlocked() {
        assertEquals(Activity.RESULT_OK, openAndAnswer(true).getResultCode());
        assertEquals(APP, shadowOf(launcher).getNextStartedActivity().getComponent());

        // A false return means the app is no longer intercepted while it stays unlocked.
        assertFalse(launcher.startLockedApp(appIntent));
    }

    @Test
    public void promptErrorCancelsAndTheAppStaysLocked() {
        assertEquals(Activity.RESULT_CANCELED, openAndAnswer(false).getResultCode());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // After a cancelled prompt the app is still intercepted.
        assertTrue(launcher.startLockedApp(appIntent));
    }

    @Test
    public void unlockRunsOutAfterTheTimeout() {
        openAndAnswer(true);
        // With the "1" setting, the unlock still holds at 59 seconds and has run out at 61, so the
        // timeout acts as one minute here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(launcher.startLockedApp(appIntent));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.startLockedApp(appIntent));
        // The expired timer is removed from App.activeTimers.
        assertTrue(App.activeTimers.isEmpty());
    }
}
