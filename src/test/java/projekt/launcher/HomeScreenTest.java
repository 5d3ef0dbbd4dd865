/*
 * Starts the launcher under Robolectric and checks what its home screen and dock show: installed
 * apps without a hidden one, a tap starting the app, a long press opening a popup, apps added and
 * removed while it runs, the dock's smartspace or search bar, a small screen, and the dock
 * switched off or given two rows. startHome and icons are shared helpers that the other test
 * classes also call. Settings are written with commit before startHome so that the new activity
 * reads them.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherState;
import com.android.launcher3.SearchBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLauncherApps;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest extends NewProcessTestBase {

    /** Starts the launcher on a device where the intro was seen already. */
    static ProjektLauncher startHome() {
        // commit writes synchronously, so the flag is stored before the activity starts.
        App.getPreferences().edit().putBoolean("pref_first_start", false).commit();
        // setup drives the activity through create, start and resume.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // Idling the main looper runs the work the launcher posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** The app icons under the view, by label. */
    static Map<String, BubbleTextView> icons(View view) {
        // Walks the view tree depth first and merges each child's map into this one; two icons
        // with the same label leave one entry.
        Map<String, BubbleTextView> icons = new HashMap<>();
        if (view instanceof BubbleTextView) {
            // Keyed by content description rather than by the text shown, so an icon whose label
            // text is switched off still maps under its app's name.
            icons.put(view.getContentDescription().toString(), (BubbleTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                icons.putAll(icons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return icons;
    }

    @Test
    public void theHomeScreenShowsTheInstalledAppsButNotAHiddenOneAndATapStartsTheApp() {
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        InstalledApps.install("com.example.maps", "Maps", Color.BLUE);
        InstalledApps.install("com.example.music", "Music", Color.YELLOW);
        ComponentName secret = InstalledApps.install("com.example.secret", "Secret", Color.GREEN);
        // The hidden set is stored in the data store's preferences before the launcher starts,
        // keyed by the flattened component.
        App.getDataStore().prefs.edit()
                .putStringSet("all_apps_hide", Collections.singleton(secret.flattenToString())).commit();

        ProjektLauncher launcher = startHome();
        Map<String, BubbleTextView> icons = icons(launcher.workspace);
        icons.putAll(icons(launcher.hotseat));
        // Secret is absent; the other three apps are spread between the home screen and the dock.
        assertEquals(Set.of("Maps", "Music", "Phone"), icons.keySet());
        // Index 1 of getCompoundDrawables is the top drawable, where the icon sits above the
        // label.
        assertNotNull(icons.get("Phone").getCompoundDrawables()[1]);

        icons.get("Phone").performClick();
        // The shadow records the intent the click passed to startActivity.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(phone, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));

        // A long press on the dock's paged view opens a popup window, which the application's
        // shadow records as its latest.
        assertTrue(launcher.hotseat.pagedView.performLongClick());
        PopupWindow options = shadowOf(launcher.getApplication()).getLatestPopupWindow();
        assertTrue(options.isShowing());
    }

    @Test
    public void anAppInstalledWhileTheLauncherRunsShowsAndIsGoneAfterItIsRemoved() {
        InstalledApps.install("com.example.phone", "Phone", Color.RED);
        ProjektLauncher launcher = startHome();
        // The shadow of LauncherApps lets the test fire the package callbacks that a running
        // launcher listens to.
        ShadowLauncherApps launcherApps = Shadow.extract(launcher.getSystemService(LauncherApps.class));

        InstalledApps.install("com.example.maps", "Maps", Color.BLUE);
        // The app is installed first, so that when the callback fires the package can already be
        // found.
        launcherApps.notifyPackageAdded("com.example.maps");
        shadowOf(Looper.getMainLooper()).idle();
        // The new app may land on the home screen or in the dock, so both are accepted.
        assertTrue(icons(launcher.workspace).containsKey("Maps") || icons(launcher.hotseat).containsKey("Maps"));
        assertEquals(List.of("Maps", "Phone"), AppDrawerTest.labels(launcher, 0));

        InstalledApps.uninstall("com.example.maps");
        launcherApps.notifyPackageRemoved("com.example.maps");
        shadowOf(Looper.getMainLooper()).idle();
        // The search starts at the drag layer instead of only the home screen and the dock.
        assertFalse(icons(launcher.dragLayer).containsKey("Maps"));
        assertEquals(List.of("Phone"), AppDrawerTest.labels(launcher, 0));
    }

    @Test
    public void theDocksSmartspaceShowsInTheDockAndASearchBarInItsPlaceOpensTheAppSearch() {
        // Smartspace in the dock on and the dock search bar off; the second half of the test swaps
        // both.
        App.getPreferences().edit().putBoolean("pref_show_smartspace_in_dock", true)
                .putBoolean("pref_show_dock_search_bar", false).commit();
        ProjektLauncher launcher = startHome();
        // The smartspace view is placed inside the dock's search container.
        assertSame(launcher.hotseat.searchContainer, launcher.smartspaceView.getParent());
        assertTrue(launcher.smartspaceView.getHeight() > 0);

        App.getPreferences().edit().putBoolean("pref_show_smartspace_in_dock", false)
                .putBoolean("pref_show_dock_search_bar", true).commit();
        // A new launcher is started so that it reads the swapped settings.
        launcher = startHome();
        assertNull(launcher.smartspaceView);
        View searchBar = launcher.hotseat.searchContainer.getChildAt(0);
        assertTrue(searchBar instanceof SearchBarView);
        // Below the dock's icons, inside the dock.
        assertTrue(searchBar.getHeight() > 0 && launcher.hotseat.searchContainer.getTop() >= launcher.hotseat.pagedView.getBottom());
        searchBar.performClick();
        // Idling for a second lets the delayed work of the change to the all-apps state run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(LauncherState.ALL_APPS, launcher.stateManager.state);
        // The search field of the all-apps view holds focus, ready for typing.
        assertTrue(launcher.appsView.getSearchView().searchField.hasFocus());
    }

    /** The view's bounds in the window. */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: at (10, 40) with a size of 100 by 50, the rect runs from (10, 40) to (110, 90).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theHomeScreensSmartspaceCoversNoIconOnASmallScreen() {
        // Twelve apps fill a small screen, so the smartspace has to share room with icons.
        for (int i = 1; i <= 12; i++) {
            InstalledApps.install("com.example.app" + i, "App " + i, Color.RED);
        }
        App.getPreferences().edit().putBoolean("pref_smartspace", true).commit();
        ProjektLauncher launcher = startHome();
        Rect smartspace = bounds(launcher.smartspaceView);
        Map<String, BubbleTextView> home = icons(launcher.workspace);
        for (BubbleTextView icon : home.values()) {
            // The icon's label is the failure message, naming the icon that overlaps.
            assertFalse(icon.getContentDescription().toString(), Rect.intersects(smartspace, bounds(icon)));
        }
        home.putAll(icons(launcher.hotseat));
        // All twelve apps still appear between the home screen and the dock, so none was dropped
        // to make room.
        assertEquals(12, home.size());
    }

    /** The Dock page, under Interface in the settings. */
    private static PreferenceFragmentCompat dockSettings() {
        SettingsActivity settings = SettingsPages.open();
        SettingsPages.tap(settings, "home_category_layout_subcategory_interface");
        return (PreferenceFragmentCompat) SettingsPages.tap(settings, "dock_fragment");
    }

    @Test
    public void withTheDockOffItsAppsGoToTheHomeScreenAndATwoRowDockShowsBothRowsWhole() {
        for (String app : List.of("Camera", "Clock", "Mail", "Maps", "Music", "Phone", "Photos")) {
            InstalledApps.install("com.example." + app.toLowerCase(), app, Color.RED);
        }
        // The height of a dock icon under the default layout is kept for the two-row check at the
        // end.
        BubbleTextView oneRowIcon = icons(startHome().hotseat).get("Camera");
        PreferenceFragmentCompat dock = dockSettings();
        // The first click switches the dock off.
        dock.findPreference("pages_enable_dock").performClick();

        ProjektLauncher launcher = startHome();
        assertEquals(View.INVISIBLE, launcher.hotseat.getVisibility());
        assertEquals(Set.of(), icons(launcher.hotseat).keySet());
        // All seven apps move to the home screen.
        assertEquals(7, icons(launcher.workspace).size());

        dock = dockSettings();
        // A second click switches the dock back on before two rows are turned on.
        dock.findPreference("pages_enable_dock").performClick();
        dock.findPreference("pages_two_row_dock").performClick();
        launcher = startHome();
        // The home screen is empty, so all seven apps fit in the two-row dock.
        assertEquals(Set.of(), icons(launcher.workspace).keySet());
        // Photos, the seventh app, is in the second row, as tall as an icon of a one-row dock.
        assertEquals(oneRowIcon.getHeight(), icons(launcher.hotseat).get("Photos").getHeight());
    }
}
