/*
 * Tests the debugging page of the settings: restarting the launcher, clearing the icon cache, and
 * resetting the configuration and the home screen database. The two resets act only after OK on
 * their dialog, and cancelling them changes nothing. Helpers open the page from the settings root
 * through the host's openSettings and click, read alarms through the shadow AlarmManager, and
 * locate the launcher's database file. A restart is recognised by a scheduled HOME intent for this
 * package together with the reset_after_restart flag.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.compat.LauncherAppsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

import projekt.launcher.App;
import projekt.launcher.InstalledApps;

@RunWith(RobolectricTestRunner.class)
public class DebuggingSettingsTest extends SettingsTestHost {

    private SettingsActivity openDebugging() {
        SettingsActivity activity = openSettings();
        click(activity, "home_category_advanced_subcategory_debugging");
        return activity;
    }

    /**
     * The shadow records scheduled alarms instead of firing them, and getNextScheduledAlarm
     * returns null when nothing was scheduled.
     */
    private static ShadowAlarmManager alarms() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** The restart: the home activity is due again shortly, and the process is ended. */
    private static void assertRestarted() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The alarm's PendingIntent is unwrapped through its shadow to reach the intent it would
        // start.
        Intent home = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), home.getPackage());
        assertTrue(App.getPreferences().getBoolean("reset_after_restart", false));
    }

    /** A database file of the launcher, made if it is missing. */
    private static File database(SQLiteOpenHelper helper) {
        return new File(helper.getWritableDatabase().getPath());
    }

    private static File homeScreenDatabase() {
        // The home screen database is the one held by the helper of the launcher provider in
        // LauncherAppState.
        return database(LauncherAppState.INSTANCE.launcherProvider.dbHelper);
    }

    @Test
    public void restartAndResets() {
        // An installed app gives the icon cache an entry that the reset can clear.
        InstalledApps.install("com.example.notes", "Notes", 0xFF4CAF50);
        SettingsActivity activity = openDebugging();
        click(activity, "restart_launcher");
        assertRestarted();

        LauncherActivityInfo notes = LauncherAppsCompat.getInstance(activity)
                .getActivityList("com.example.notes", Process.myUserHandle()).get(0);
        // The entry has to exist first; otherwise the null after the reset would prove nothing.
        assertNotNull(LauncherAppState.INSTANCE.iconCache.getCacheEntry(notes));
        click(activity, "reset_icon_cache");
        assertNull(LauncherAppState.INSTANCE.iconCache.getCacheEntry(notes));

        App.getPreferences().edit().putString("pref_swipe_up_action", "assistant").commit();
        click(activity, "reset_configuration");
        press(OK);
        assertNull(App.getPreferences().getString("pref_swipe_up_action", null));
        // The reset keeps pref_first_start stored as false; reading it with a default of true
        // shows that the key was written and not removed.
        assertFalse(App.getPreferences().getBoolean("pref_first_start", true));

        File home = homeScreenDatabase();
        assertTrue(home.exists());
        click(activity, "reset_homescreen");
        press(OK);
        assertFalse(home.exists());
        // Resetting the home screen deletes the database file and then schedules the same restart
        // as the restart entry.
        assertRestarted();
    }

    @Test
    public void aCancelledResetKeepsEverything() {
        SettingsActivity activity = openDebugging();
        App.getPreferences().edit().putString("pref_swipe_up_action", "assistant").commit();
        File home = homeScreenDatabase();

        click(activity, "reset_configuration");
        // Both dialogs are cancelled, so the preference keeps its value, the file stays and no
        // restart alarm is scheduled.
        press(CANCEL);
        click(activity, "reset_homescreen");
        press(CANCEL);

        assertEquals("assistant", App.getPreferences().getString("pref_swipe_up_action", null));
        assertTrue(home.exists());
        assertNull(alarms().getNextScheduledAlarm());
    }
}
