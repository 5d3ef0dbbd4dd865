/*
 * Covers the start of the process and of the launcher: the App singleton with its billing manager
 * and data store, and a home intent that must resolve to ProjektLauncher. Under Robolectric the
 * start is not pro, so a setting that setPreferenceEnabledState gates refuses changes and opens
 * the pro dialog when clicked. App.resetAndReload is checked against the defaults in the
 * launcher's prefsMap. With reset_after_restart set and a version change it writes them back,
 * drops review_later, clears the flag and broadcasts exactly one reload. Without the flag, or at
 * the current version, no setting is restored.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;

import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.LauncherAppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private ProjektLauncher startHome() {
        // setPackage limits resolution to this app's own activities, so the assert checks this
        // manifest.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertEquals(ProjektLauncher.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
    }

    @Test
    public void homeIntentStartsTheAppAndTheLauncher() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertNotNull(app.billingManager);
        assertNotNull(app.dataStore);

        ProjektLauncher launcher = startHome();
        // The launcher that was started is the one registered on the launcher app state.
        assertSame(launcher, LauncherAppState.getInstanceNoCreate().launcher);
        assertNotNull(launcher.findViewById(R.id.launcher));
        assertNotNull(launcher.sharedPrefs);
    }

    @Test
    public void startWithBillingUnavailableIsNotProAndGatedSettingsOpenTheProDialog() {
        ProjektLauncher launcher = startHome();
        // Lets the work posted during setup run before the pro state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConnectivityUtils.isPro());

        Preference gated = new Preference(launcher);
        gated.setTitle("Gated");
        // Gates the setting with the non-pro state found above.
        ConnectivityUtils.setPreferenceEnabledState(launcher, gated, ConnectivityUtils.isPro());
        // A change listener that returns false refuses the new value.
        assertFalse(gated.callChangeListener(true));
        gated.getOnPreferenceClickListener().onPreferenceClick(gated);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetAfterRestartRestoresDefaultsOnceAndReloads() {
        ProjektLauncher launcher = startHome();
        // Collects every reload broadcast, so that the count can be checked after the reset.
        List<Intent> reloads = new ArrayList<>();
        LocalBroadcastManager.getInstance(launcher).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads.add(intent);
            }
        }, new IntentFilter("projekt.launcher.activity.action.RELOAD"));

        // prefsMap holds the defaults to restore; a null default means the key is removed, as the
        // assert on pref_drawer_columns shows.
        launcher.prefsMap.put("pref_launcher_theme", "transparent_theme");
        launcher.prefsMap.put("pref_enable_minus_one", true);
        launcher.prefsMap.put("pref_drawer_columns", null);
        launcher.sharedPrefs.edit()
                .putString("pref_launcher_theme", "dark_theme")
                .putBoolean("pref_enable_minus_one", false)
                .putInt("pref_drawer_columns", 6)
                .putBoolean("review_later", true)
                .putBoolean("reset_after_restart", true)
                .commit();

        App.resetAndReload();
        // Lets the posted reload broadcast arrive before it is counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("transparent_theme", launcher.sharedPrefs.getString("pref_launcher_theme", null));
        assertTrue(launcher.sharedPrefs.getBoolean("pref_enable_minus_one", false));
        assertFalse(launcher.sharedPrefs.contains("pref_drawer_columns"));
        assertFalse(launcher.sharedPrefs.contains("review_later"));
        // The flag is cleared after use, so the restore happens just once.
        assertFalse(launcher.sharedPrefs.getBoolean("reset_after_restart", true));
        // Exactly one reload follows the reset.
        assertEquals(1, reloads.size());
    }

    @Test
    public void withoutResetFlagOrVersionChangeNothingIsRestored() {
        ProjektLauncher launcher = startHome();
        launcher.prefsMap.put("pref_launcher_theme", "transparent_theme");
        launcher.sharedPrefs.edit().putString("pref_launcher_theme", "dark_theme")
                .putBoolean("review_later", true).commit();

        // A version change without the flag only drops the review and pro-dialog state.
        App.resetAndReload();
        // Without the flag the theme stays as it was, even though review_later is dropped.
        assertEquals("dark_theme", launcher.sharedPrefs.getString("pref_launcher_theme", null));
        assertFalse(launcher.sharedPrefs.contains("review_later"));

        // At the current version, even the flag restores nothing.
        App.getInstance().lastVersionCode = Integer.parseInt(com.android.launcher3.LauncherDefaults.versionCode);
        launcher.sharedPrefs.edit().putBoolean("reset_after_restart", true)
                .putBoolean("review_later", true).commit();
        App.resetAndReload();
        assertEquals("dark_theme", launcher.sharedPrefs.getString("pref_launcher_theme", null));
        // At the current version even review_later is kept.
        assertTrue(launcher.sharedPrefs.contains("review_later"));
    }
}
