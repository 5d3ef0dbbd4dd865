/*
 * Tests the integrations page that opens from the integration config intent, once without and once
 * with the companion and search packages installed. install adds a bare, enabled PackageInfo to
 * the shadow package manager, which is enough for package lookups but declares no activities. open
 * starts settings with the intent and finds the fragment by its class-name tag. Without those
 * packages, the entries point the user to installing them; with them, the feed and search options
 * are usable.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.preference.SwitchPreference;

import com.android.launcher3.IntegrationsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import projekt.launcher.App;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class IntegrationsSettingsTest extends SettingsTestHost {

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The fragment is found by the tag equal to its class name, not through the current fragment.
     */
    private IntegrationsFragment open(Intent intent) {
        return (IntegrationsFragment) openSettings(intent).getSupportFragmentManager()
                .findFragmentByTag(IntegrationsFragment.class.getName());
    }

    @Test
    public void withoutTheCompanionTheFeedSwitchAsksForIt() {
        // No first_run extra is given, so no first-start dialog comes before the checks.
        IntegrationsFragment integrations = open(
                new Intent("ninja.sesame.app.action.CONFIG_INTEGRATION"));
        SwitchPreference feed = integrations.findPreference("pref_enable_minus_one");
        assertFalse(feed.isChecked());
        // The feed's theme option follows the feed switch and stays disabled while the feed is
        // off.
        assertFalse(integrations.findPreference("pref_minus_one_theme").isEnabled());
        assertEquals(integrations.getString(R.string.msg_minus_one_on_left_disabled), feed.getSummary());
        // Sesame is not installed: only its install entry shows, and it leads to the store.
        assertTrue(integrations.findPreference("pref_sesame_installation").isVisible());
        assertFalse(integrations.findPreference("pref_enable_sesame_search").isEnabled());
        integrations.findPreference("pref_sesame_installation").performClick();
        assertEquals("market://details?id=ninja.sesame.app.edge",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Turning the feed on without the companion leaves the switch unchecked and shows a dialog
        // whose OK opens the companion download URL.
        feed.performClick();
        idle();
        assertFalse(feed.isChecked());
        press(OK);
        assertEquals(integrations.getString(R.string.google_companion_dialog_url),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void withTheCompanionAndSesameEverythingIsOffered() {
        // With both packages present, the feed is on by default and the search entries become
        // usable.
        install("projekt.hyperion.dock");
        install("ninja.sesame.app.edge");
        IntegrationsFragment integrations = open(
                new Intent("ninja.sesame.app.action.CONFIG_INTEGRATION").putExtra("first_run", true));
        // The first start from Sesame offers to open Sesame search with the home button.
        press(OK);
        // OK on the first-start dialog stores sesame_search as the home button action.
        assertEquals("sesame_search", App.getPreferences().getString("pref_home_down_action", null));

        SwitchPreference feed = integrations.findPreference("pref_enable_minus_one");
        assertTrue(feed.isChecked());
        assertTrue(integrations.findPreference("pref_minus_one_theme").isEnabled());
        assertFalse(integrations.findPreference("pref_sesame_installation").isVisible());
        assertTrue(integrations.findPreference("pref_enable_sesame_search").isEnabled());
        // Unchecking the feed writes false and disables the theme option at once, with no idle
        // needed.
        feed.performClick();
        assertFalse(App.getPreferences().getBoolean("pref_enable_minus_one", true));
        assertFalse(integrations.findPreference("pref_minus_one_theme").isEnabled());
    }
}
