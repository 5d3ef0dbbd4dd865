/*
 * Robolectric tests of the widgets settings. Each test opens the launcher and the settings through
 * the host class, then walks into the widgets screen and deeper screens by clicking preference
 * keys. Each click runs the main looper, so the fragment's listeners have already updated the
 * other switches and the stored preferences when the assertions read them. Permission prompts go
 * through Dexter: the switch starts Dexter's activity, and answerPermission builds that activity
 * from the recorded intent and delivers the user's answer.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.QsbPreferencesFragment;
import com.android.launcher3.SmartspaceSettingsFragment;
import com.android.launcher3.WidgetsFragment;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsSettingsTest extends SettingsTestHost {

    /**
     * Opens the settings with no intent, clicks the widgets entry and returns the fragment that
     * the click made current.
     */
    private WidgetsFragment openWidgets() {
        click(openSettings(), "home_category_layout_subcategory_widgets");
        return (WidgetsFragment) settings.get().getCurrentFragment();
    }

    /**
     * The cast to SwitchPreference comes from findPreference's generic return type, so a key bound
     * to another preference type throws ClassCastException here.
     */
    private static SwitchPreference switchOf(PreferenceFragmentCompat fragment, String key) {
        return fragment.findPreference(key);
    }

    /** Answers the permission request that Dexter's activity makes, as the user would. */
    private static void answerPermission(String permission, boolean grant) {
        // Takes the intent that the permission request started and builds Dexter's activity from
        // it, so that activity is the one receiving the answer.
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        if (grant) {
            // The grant is recorded before the result is delivered, so any permission check made
            // while the result is handled already sees it.
            shadowOf(app).grantPermissions(permission);
        }
        dexter.get().onRequestPermissionsResult(42, new String[]{permission},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
        // The activity is torn down right away, so a later call builds a fresh one from the next
        // started intent.
        dexter.pause().stop().destroy();
    }

    @Test
    public void searchBarsAndSmartspacesExcludeEachOther() {
        WidgetsFragment widgets = openWidgets();
        SwitchPreference smartspace = switchOf(widgets, "pref_smartspace");
        SwitchPreference dockSmartspace = switchOf(widgets, "pref_show_smartspace_in_dock");
        SwitchPreference workspaceSearch = switchOf(widgets, "pref_show_workspace_search_bar");
        SwitchPreference dockSearch = switchOf(widgets, "pref_show_dock_search_bar");
        // The dock search bar is on by default: the other search bar and the dock Smartspace wait.
        assertFalse(workspaceSearch.isEnabled());
        assertFalse(dockSmartspace.isEnabled());
        assertFalse(widgets.findPreference("google_smartspace").isEnabled());

        click(settings.get(), "pref_show_dock_search_bar");
        // The default of true makes this pass only if the key was actually written as false.
        assertFalse(App.getPreferences().getBoolean("pref_show_dock_search_bar", true));
        assertTrue(workspaceSearch.isEnabled());
        assertTrue(dockSmartspace.isEnabled());

        click(settings.get(), "pref_smartspace");
        // The default of false makes this pass only if the key was stored as true.
        assertTrue(App.getPreferences().getBoolean("pref_smartspace", false));
        assertTrue(widgets.findPreference("google_smartspace").isEnabled());
        assertFalse(workspaceSearch.isEnabled());
        assertFalse(dockSmartspace.isEnabled());

        click(settings.get(), "pref_smartspace");
        assertTrue(workspaceSearch.isEnabled());
        assertTrue(dockSmartspace.isEnabled());

        click(settings.get(), "pref_show_workspace_search_bar");
        assertTrue(workspaceSearch.isChecked());
        assertFalse(smartspace.isEnabled());
        assertFalse(dockSearch.isEnabled());
        assertTrue(dockSmartspace.isEnabled());

        // This click moves to the search bar screen, and the following click goes through
        // getCurrentFragment, so it hits that screen's preference.
        click(settings.get(), "google_qsb");
        QsbPreferencesFragment qsb = (QsbPreferencesFragment) settings.get().getCurrentFragment();
        click(settings.get(), "pref_show_search_bar_colored_g");
        assertTrue(App.getPreferences().getBoolean("pref_show_search_bar_colored_g", false));
        assertFalse(qsb.findPreference("pref_show_search_bar_original_g").isEnabled());
    }

    @Test
    public void bothSwitchesStoredOnLockEachOther() {
        // Committed before the screen opens, so the fragment finds both values set when it builds
        // its switches.
        App.getPreferences().edit().putBoolean("pref_smartspace", true)
                .putBoolean("pref_show_workspace_search_bar", true).commit();
        WidgetsFragment widgets = openWidgets();
        SwitchPreference smartspace = switchOf(widgets, "pref_smartspace");
        SwitchPreference workspaceSearch = switchOf(widgets, "pref_show_workspace_search_bar");
        assertTrue(smartspace.isChecked() && workspaceSearch.isChecked());
        assertFalse(smartspace.isEnabled());
        assertFalse(workspaceSearch.isEnabled());
        // A click on a locked switch changes nothing.
        click(settings.get(), "pref_smartspace");
        // Still true, so the click on the disabled switch wrote nothing.
        assertTrue(App.getPreferences().getBoolean("pref_smartspace", false));
    }

    @Test
    public void smartspaceTurnedOnShowsOnTheHomeScreenWhenTheLauncherResumes() {
        // The launcher is paused and stopped before the switch changes, so the change happens
        // while it is in the background. It must take effect only when the launcher restarts and
        // resumes.
        openWidgets();
        launcher.pause().stop();
        click(settings.get(), "pref_smartspace");
        settings.pause();
        launcher.restart().resume();
        idle();
        ProjektLauncher home = launcher.get();
        assertEquals(home, LauncherAppState.INSTANCE.launcher);
        // The resumed launcher is expected to be the one registered in the app state, with the
        // Smartspace view attached directly to its drag layer.
        assertEquals(home.dragLayer, home.smartspaceView.getParent());
    }

    private SmartspaceSettingsFragment openSmartspace() {
        // Smartspace is switched on first, the state in which the first test finds the
        // google_smartspace entry enabled.
        openWidgets();
        click(settings.get(), "pref_smartspace");
        click(settings.get(), "google_smartspace");
        return (SmartspaceSettingsFragment) settings.get().getCurrentFragment();
    }

    @Test
    public void smartspaceTimeDateWeatherAndTypedCity() {
        SmartspaceSettingsFragment smartspace = openSmartspace();
        // Date starts on and time starts off. One click each flips them, and the false default on
        // time and the true default on date make each assertion depend on a stored value.
        click(settings.get(), "pref_smartspace_show_date");
        click(settings.get(), "pref_smartspace_show_time");
        assertTrue(App.getPreferences().getBoolean("pref_smartspace_show_time", false));
        assertFalse(App.getPreferences().getBoolean("pref_smartspace_show_date", true));
        assertFalse(switchOf(smartspace, "pref_smartspace_show_date").isChecked());

        Preference location = smartspace.findPreference("pref_smartspace_weather_location");
        // The location and temperature unit entries stay hidden until weather is shown.
        assertFalse(location.isVisible());
        click(settings.get(), "pref_smartspace_show_weather");
        assertTrue(location.isVisible());
        assertTrue(smartspace.findPreference("pref_temperature_unit").isVisible());

        click(settings.get(), "pref_smartspace_weather_location");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.weather_location_input))
                .setText("Lisbon");
        // OK stores the typed city, turns automatic location off and shows the city as the entry's
        // summary.
        press(OK);
        assertEquals("Lisbon", App.getPreferences().getString("pref_weather_owm_location", null));
        assertFalse(App.getPreferences().getBoolean("pref_weather_location_auto", true));
        assertEquals("Lisbon", location.getSummary().toString());
    }

    @Test
    public void automaticLocationNeedsTheLocationPermission() {
        SmartspaceSettingsFragment smartspace = openSmartspace();
        click(settings.get(), "pref_smartspace_show_weather");
        click(settings.get(), "pref_smartspace_weather_location");
        CompoundButton auto = ShadowDialog.getLatestDialog().findViewById(R.id.weather_location_auto);
        EditText city = ShadowDialog.getLatestDialog().findViewById(R.id.weather_location_input);

        // Denial runs first, then grant. A denial leaves the switch unchecked and the city field
        // editable. A grant keeps it checked and disables the field. So after the loop, automatic
        // location is on when OK is pressed.
        for (boolean grant : new boolean[]{false, true}) {
            // A tap on the switch, which asks for the permission.
            auto.setPressed(true);
            // The pressed state around setChecked makes the change look like a user's tap rather
            // than a change made from code.
            auto.setChecked(true);
            auto.setPressed(false);
            answerPermission(Manifest.permission.ACCESS_FINE_LOCATION, grant);
            assertEquals(grant, auto.isChecked());
            assertEquals(!grant, city.isEnabled());
        }
        press(OK);
        assertTrue(App.getPreferences().getBoolean("pref_weather_location_auto", false));
        // With automatic location saved, the summary shows the automatic location text instead of
        // a city.
        assertEquals(smartspace.getString(R.string.smartspace_weather_location_auto),
                smartspace.findPreference("pref_smartspace_weather_location").getSummary().toString());
    }

    @Test
    public void calendarEventsNeedTheCalendarPermission() {
        SmartspaceSettingsFragment smartspace = openSmartspace();
        SwitchPreference events = switchOf(smartspace, "pref_smartspace_show_events");

        // performClick is called on the switch directly, not through click, so the looper has to
        // be run by hand before Dexter's activity can be answered.
        events.performClick();
        idle();
        answerPermission(Manifest.permission.READ_CALENDAR, false);
        // After a denial the switch stays off, and the time entry stays visible.
        assertFalse(events.isChecked());
        assertTrue(smartspace.findPreference("pref_smartspace_show_time").isVisible());

        events.performClick();
        idle();
        answerPermission(Manifest.permission.READ_CALENDAR, true);
        assertTrue(events.isChecked());
        assertTrue(App.getPreferences().getBoolean("pref_smartspace_show_events", false));
        // Once events are granted and on, the time and date entries are hidden.
        assertFalse(smartspace.findPreference("pref_smartspace_show_time").isVisible());
        assertFalse(smartspace.findPreference("pref_smartspace_show_date").isVisible());
    }
}
