/*
 * Tests the individual settings screens end to end. Each test moves from the root with open and
 * changes preferences as a user would, either with change or with a click. It then checks the
 * value in App.getPreferences, App.getDataStore or the place that reads it, such as the launcher
 * window or ConnectivityUtils. installApp registers a launchable activity that can also answer one
 * extra action. startPermissionScreen runs the permission activity that a check started, so that a
 * result can be fed back to it. pickFont returns a file through the document picker. The recents
 * service that one test creates is destroyed after every test.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AnimationsFragment;
import com.android.launcher3.AppearanceSettingsFragment;
import com.android.launcher3.BehaviourFragment;
import com.android.launcher3.BiometricsFragment;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.DockPreferencesFragment;
import com.android.launcher3.FontSettingsFragment;
import com.android.launcher3.GridsFragment;
import com.android.launcher3.InterfaceSettingsFragment;
import com.android.launcher3.RecentsSettingsFragment;
import com.android.launcher3.StatusBarMode;
import com.android.launcher3.WallpaperDimmerSettingsFragment;
import com.android.quickstep.TouchInteractionService;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.SettingsPages;
import projekt.launcher.utils.CustomAppFilter;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends SettingsTestHost {

    /**
     * Set only by the recents blur test and null in the others; stopRecents destroys it after each
     * test.
     */
    private ServiceController<TouchInteractionService> recents;

    @After
    public void stopRecents() {
        // The null check covers every test that never created the service.
        if (recents != null) {
            recents.destroy();
        }
    }

    /** Clicks the entry of the screen on show and returns the screen that it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends PreferenceFragmentCompat> T open(SettingsActivity activity, String key, Class<T> screen) {
        ((PreferenceFragmentCompat) activity.getCurrentFragment()).findPreference(key).performClick();
        idle();
        // Comparing the exact class fails for a subclass or for any other screen, so the cast
        // below always matches the requested type.
        assertSame(screen, activity.getCurrentFragment().getClass());
        return (T) activity.getCurrentFragment();
    }

    /** Makes the change that a list or slider makes when the user picks a value. */
    @SuppressWarnings("unchecked")
    private static void change(Preference preference, Object value) {
        // The value is stored only if the listener accepts it, as with a real pick. The
        // preference's type selects the setter: a list takes a String, a slider an Integer, and
        // anything else is handled as a multi-select that takes a Set<String>.
        if (preference.callChangeListener(value)) {
            if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue((String) value);
            } else if (preference instanceof SeekBarPreference) {
                ((SeekBarPreference) preference).setValue((Integer) value);
            } else {
                ((MultiSelectListPreference) preference).setValues((Set<String>) value);
            }
        }
        // The idle runs whatever the listener posted, such as a screen rebuilding its rows.
        idle();
    }

    private static ComponentName installApp(String packageName, String action) {
        // The activity class is named packageName.Main; the MAIN plus LAUNCHER filter lets it be
        // listed as an app.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        // An extra action filter, such as the icon-pack theme action, lets the launcher tell this
        // app apart by what it answers.
        if (action != null) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addIntentFilterForActivity(component, new IntentFilter(action));
        }
        return component;
    }

    /** Runs the Dexter permission screen that the last permission check started. */
    private static DexterActivity startPermissionScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The last permission check must have started the permission activity; building it from
        // that same intent replays the request.
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        idle();
        return dexter;
    }

    @Test
    public void interfaceHidesTheDashboardsItsListNames() {
        // The app answers the icon-pack theme action, so setting all_dashboards counts it as a
        // dashboard and hides it.
        ComponentName iconPack = installApp("com.example.iconpack", "com.novalauncher.THEME");
        SettingsActivity activity = openSettings();
        InterfaceSettingsFragment screen =
                open(activity, "home_category_layout_subcategory_interface", InterfaceSettingsFragment.class);
        assertEquals("Interface", title(activity));

        change(screen.findPreference("pref_hidden_dashboards"), "all_dashboards");
        assertEquals("all_dashboards", App.getPreferences().getString("pref_hidden_dashboards", null));
        // Hidden dashboards are kept as flattened component strings.
        assertTrue(CustomAppFilter.getHiddenDashboards().contains(iconPack.flattenToString()));
        assertFalse(new CustomAppFilter(activity).shouldShowApp(iconPack));

        change(screen.findPreference("pref_hidden_dashboards"), "no_dashboards");
        // Switching to no_dashboards shows the app again through a fresh filter.
        assertTrue(new CustomAppFilter(activity).shouldShowApp(iconPack));
    }

    @Test
    public void theDesktopSubPageDimsTheWallpaperAndBackReturnsToInterface() {
        SettingsActivity activity = openSettings();
        open(activity, "home_category_layout_subcategory_interface", InterfaceSettingsFragment.class);
        WallpaperDimmerSettingsFragment desktop =
                open(activity, "desktop_fragment", WallpaperDimmerSettingsFragment.class);

        // The dimmer toggle has to be on before the strength counts; here 70 on the slider ends up
        // as 0.3.
        desktop.findPreference("wallpaper_dimmer_toggle").performClick();
        change(desktop.findPreference("wallpaper_dimmer_strength"), 70);
        assertTrue(App.getDataStore().isWallpaperDimmerEnabled());
        assertEquals(0.3f, App.getPreferences().getFloat("wallpaper_dimmer_strength", 0), 0.001f);
        // The launcher activity held by the host has its own window updated, with FLAG_DIM_BEHIND
        // set and the same dim amount.
        WindowManager.LayoutParams window = launcher.get().getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertEquals(0.3f, window.dimAmount, 0.001f);

        activity.onBackPressed();
        idle();
        assertSame(InterfaceSettingsFragment.class, activity.getCurrentFragment().getClass());
        assertEquals("Interface", title(activity));
    }

    @Test
    @Config(qualifiers = "fr")
    public void forceEnglishShowsTheSettingsInEnglish() {
        SettingsActivity activity = openSettings();
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        InterfaceSettingsFragment screen =
                open(activity, "home_category_layout_subcategory_interface", InterfaceSettingsFragment.class);
        screen.findPreference("force_english_locale").performClick();
        assertTrue(App.getPreferences().getBoolean("force_english_locale", false));

        // Turning the switch on recreates the activity; after the idle the controller holds a new
        // instance with US English resources.
        idle();
        SettingsActivity recreated = settings.get();
        assertNotSame(activity, recreated);
        assertEquals(Locale.US, recreated.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void recentsBlurAsksForStorageAndIsReadWhereRecentsBlur() {
        // The recents service is created before settings open, so it runs while the blur setting
        // changes.
        recents = Robolectric.buildService(TouchInteractionService.class).create();
        // Read-storage permission is granted first, so turning blur on doesn't start a permission
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingsActivity activity = openSettings();
        open(activity, "home_category_layout_subcategory_interface", InterfaceSettingsFragment.class);
        RecentsSettingsFragment screen = open(activity, "recents_fragment", RecentsSettingsFragment.class);
        // The strength slider is absent until blur is on; afterwards the screen's own field is the
        // preference shown in the list.
        assertNull(screen.findPreference("pref_enable_overview_blur_strength"));

        screen.blurSwitchPref.performClick();
        idle();
        assertTrue(screen.blurSwitchPref.isChecked());
        // The setting is read back through ConnectivityUtils with the activity as context.
        assertTrue(ConnectivityUtils.isOverviewBlurEnabled(activity));
        assertSame(screen.blurStrengthPref, screen.findPreference("pref_enable_overview_blur_strength"));
    }

    @Test
    public void dockSettingsAreStoredWhereTheDockReadsThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingsActivity activity = openSettings();
        open(activity, "home_category_layout_subcategory_interface", InterfaceSettingsFragment.class);
        DockPreferencesFragment dock = open(activity, "dock_fragment", DockPreferencesFragment.class);

        // The two-row dock and a custom height of 80 both reach the data store.
        dock.findPreference("pages_two_row_dock").performClick();
        dock.findPreference("dock_height_toggle").performClick();
        change(dock.findPreference("dock_height"), 80);
        assertTrue(App.getDataStore().isTwoRowDock());
        assertEquals(80, App.getDataStore().getDockHeight());

        // With storage already granted, dock blur turns on directly and its strength slider
        // appears.
        dock.enableDockBlurPreference.performClick();
        idle();
        assertTrue(ConnectivityUtils.isDockBlurEnabled(activity));
        assertSame(dock.blurStrengthPreference, dock.findPreference("pages_dock_blur_strength"));

        // Disabling the dock also disables the settings that depend on it.
        dock.findPreference("pages_enable_dock").performClick();
        assertFalse(App.getDataStore().isDockEnabled());
        assertFalse(dock.findPreference("pages_two_row_dock").isEnabled());
        assertFalse(dock.enableDockBlurPreference.isEnabled());
    }

    @Test
    public void deniedStorageLeavesDockBlurOffAndPermanentDenialPointsToAppSettings() {
        SettingsActivity activity = openSettings();
        open(activity, "home_category_layout_subcategory_interface", InterfaceSettingsFragment.class);
        DockPreferencesFragment dock = open(activity, "dock_fragment", DockPreferencesFragment.class);

        // Without the permission granted, the blur switch starts the permission activity instead
        // of turning on.
        dock.enableDockBlurPreference.performClick();
        DexterActivity dexter = startPermissionScreen();
        // A denied read-storage result is delivered straight to the permission activity.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The switch stays off, nothing is stored and no strength slider is added.
        assertFalse(dock.enableDockBlurPreference.isChecked());
        assertFalse(App.getPreferences().getBoolean("pages_enable_dock_blur", false));
        assertNull(dock.findPreference("pages_dock_blur_strength"));

        // Denied for good (no rationale to show): a dialog sends the user to the app's settings.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens this app's details page in system settings through a package:
        // URI.
        Intent settingsIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsIntent.getAction());
        assertEquals("package:" + activity.getPackageName(), settingsIntent.getDataString());
    }

    private static FontSettingsFragment openFonts(SettingsActivity activity) {
        FontSettingsFragment fonts =
                open(activity, "home_category_theme_subcategory_typography", FontSettingsFragment.class);
        RecyclerView list = fonts.getListView();
        // The list is measured and laid out at 720x1280 so its rows are bound and view holders
        // such as the sample text exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return fonts;
    }

    /** Picks the file in the document picker that the font entry opens. */
    private void pickFont(SettingsActivity activity, FontSettingsFragment fonts, File file) throws Exception {
        fonts.findPreference("pref_font").performClick();
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Pausing before the result is delivered and resuming after it mirrors leaving for the
        // picker and returning from it.
        settings.pause();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settings.resume();
        waitForFont();
    }

    private static void waitForFont() throws InterruptedException {
        // Fifty rounds of a real 20 ms sleep followed by an idle, about a second in all, give
        // background work time to post back to the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static File file(String name, byte[] content) throws Exception {
        // The file is written into the app's files directory and replaces any file of the same
        // name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    @Test
    public void aPickedFontShowsInTheSampleAndResetReturnsToTheDefault() throws Exception {
        SettingsActivity activity = openSettings();
        FontSettingsFragment fonts = openFonts(activity);
        assertEquals("Fonts", title(activity));
        TextView sample = (TextView) fonts.fontViewPref.holder.findViewById(R.id.text_normal);

        // The picked file is copied to cache/font under its own name, and the text style option is
        // disabled while a custom font is set.
        pickFont(activity, fonts, file("Sample.ttf", new byte[]{0, 1, 0, 0}));
        assertEquals(new File(activity.getCacheDir(), "font/Sample.ttf"), App.getDataStore().getFontFile());
        assertTrue(App.getDataStore().getFontFile().exists());
        assertEquals("Sample.ttf", fonts.fontPref.getSummary().toString());
        assertFalse(fonts.textStylePref.isEnabled());
        assertNotSame(Typeface.DEFAULT, sample.getTypeface());

        // Reset removes the stored file and brings back the default typeface and the text style
        // option.
        fonts.fontResetPref.performClick();
        waitForFont();
        assertNull(App.getDataStore().getFontFile());
        assertSame(Typeface.DEFAULT, sample.getTypeface());
        assertTrue(fonts.textStylePref.isEnabled());
    }

    @Test
    public void aFileThatIsNotAFontIsNotTaken() throws Exception {
        SettingsActivity activity = openSettings();
        FontSettingsFragment fonts = openFonts(activity);

        // A text file doesn't load as a font, so nothing is copied or stored and reset stays
        // disabled.
        pickFont(activity, fonts, file("notes.txt", "not a font".getBytes()));
        assertNull(App.getDataStore().getFontFile());
        assertFalse(new File(activity.getCacheDir(), "font/notes.txt").exists());
        assertFalse(fonts.fontResetPref.isEnabled());
    }

    @Test
    public void theGridPreviewShowsTheChosenColumnsWhenItIsBoundAgain() {
        GridsFragment grids = open(openSettings(), "home_category_layout_subcategory_grids", GridsFragment.class);
        change(grids.findPreference("pref_drawer_columns"), 7);
        RecyclerView list = grids.getListView();
        // Notifying the adapter rebinds the rows, and the preview reads the new column count when
        // it is bound; layOut then gives the rows views to read.
        list.getAdapter().notifyDataSetChanged();
        SettingsPages.layOut(list);
        String preview = ((TextView) list.findViewById(R.id.grid_preview)).getText().toString();
        // Each cell is three chars.
        assertEquals(7 * 3, preview.split("\n")[0].length());
    }

    @Test
    public void theOtherScreensStoreWhatTheLauncherReads() {
        // A plain launcher app with no extra action, later offered in the locked-apps list.
        ComponentName app = installApp("com.example.mail", null);
        SettingsActivity activity = openSettings();

        GridsFragment grids = open(activity, "home_category_layout_subcategory_grids", GridsFragment.class);
        change(grids.findPreference("pref_drawer_columns"), 7);
        // Each screen is left with back before the next one opens from the root.
        assertEquals(7, App.getDataStore().getDrawerColumns());
        activity.onBackPressed();
        idle();

        AnimationsFragment animations =
                open(activity, "home_category_behaviour_subcategory_animations", AnimationsFragment.class);
        change(animations.findPreference("pref_animation_speed"), "fast");
        // The fast speed is read back as a multiplier of 0.5.
        assertEquals(0.5f, ConnectivityUtils.getAnimationSpeed(), 0f);
        activity.onBackPressed();
        idle();

        BehaviourFragment behaviour =
                open(activity, "home_category_behaviour_subcategory_behaviour", BehaviourFragment.class);
        assertEquals("Behaviour", title(activity));
        change(behaviour.findPreference("status_navigation_bars"), "hide_both");
        // The hide_both choice is read back from the data store as StatusBarMode.ENABLED.
        assertEquals(StatusBarMode.ENABLED, App.getDataStore().getStatusNavigationBars());
        activity.onBackPressed();
        idle();

        open(activity, "home_category_layout_subcategory_interface", InterfaceSettingsFragment.class);
        AppearanceSettingsFragment drawer = open(activity, "drawer_fragment", AppearanceSettingsFragment.class);
        drawer.findPreference("pages_enable_drawer_blur").performClick();
        // The drawer blur switch writes its value straight to the shared preferences.
        assertTrue(App.getPreferences().getBoolean("pages_enable_drawer_blur", false));
        activity.onBackPressed();
        idle();

        // The locked apps open after a fingerprint confirms the user.
        InterfaceSettingsFragment.openBiometricsPage(activity);
        idle();
        BiometricsFragment locked = (BiometricsFragment) activity.getCurrentFragment();
        MultiSelectListPreference apps = locked.findPreference("locked_apps");
        // Entry values are the flattened components of installed apps; choosing only this one
        // stores a set with one element.
        assertTrue(Arrays.asList(apps.getEntryValues()).contains(app.flattenToString()));
        change(apps, Collections.singleton(app.flattenToString()));
        assertEquals(Collections.singleton(app.flattenToString()), App.getDataStore().getLockedApps());
    }
}
