/*
 * Tests navigation in the settings activity. It covers entering sub-screens and going back while
 * the title follows, searching settings by text and opening results, and getting the same results
 * after recreation. It also covers picking a colour, the reload broadcast and a pro-only entry.
 * search opens the search fragment, types a query, then measures and lays out its RecyclerView at
 * 720x1280 so that result rows exist as children. results turns those rows into "title | screen"
 * strings that can be compared with equals.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppearanceSettingsFragment;
import com.android.launcher3.ColorSettingsFragment;
import com.android.launcher3.HiddenAppsFragment;
import com.android.launcher3.LauncherSettingsFragment;
import com.android.launcher3.SettingsSearchFragment;
import com.android.launcher3.WallpaperDimmerSettingsFragment;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends SettingsTestHost {

    /**
     * Clicks the colours entry on the screen on show and returns the fragment that is then
     * current.
     */
    private static ColorSettingsFragment openColours(SettingsActivity activity) {
        click(activity, "home_category_theme_subcategory_colors");
        return (ColorSettingsFragment) activity.getCurrentFragment();
    }

    @Test
    public void openSettingsGoIntoColoursAndBack() {
        SettingsActivity activity = openSettings();
        assertTrue(activity.getCurrentFragment() instanceof LauncherSettingsFragment);
        assertEquals("Settings", title(activity));

        openColours(activity);
        assertEquals("Colours", title(activity));

        // Back pops the colours screen; the idle runs the fragment transaction so the root is
        // current again.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof LauncherSettingsFragment);
        assertEquals("Settings", title(activity));
    }

    /** Opens the search over the screen on show, and types the query. */
    private static SettingsSearchFragment search(SettingsActivity activity, String query) {
        activity.onSearchClick(null);
        idle();
        SettingsSearchFragment search = (SettingsSearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SettingsSearchFragment.class.getName());
        // The listener is called directly, as a query typed into the SearchView would call it.
        search.onQueryTextChange(query);
        idle();
        // Without an explicit measure and layout the RecyclerView has no size and creates no child
        // rows, so getChildAt would return null.
        search.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        search.recyclerView.layout(0, 0, 720, 1280);
        return search;
    }

    @Test
    public void searchFindsAScreenByTitleAndOpensIt() {
        SettingsActivity activity = openSettings();
        SettingsSearchFragment search = search(activity, "no such setting");
        // A query that matches nothing shows the not-found container, with the query quoted in its
        // message.
        assertEquals(View.VISIBLE, search.notFoundContainer.getVisibility());
        assertEquals("No settings found for \"no such setting\"",
                ((TextView) search.notFoundContainer.findViewById(R.id.search_not_found)).getText().toString());

        // This query finds a row whose summary names the Colours screen, and the not-found
        // container is hidden again.
        search = search(activity, "smartspace colour");
        assertEquals(View.GONE, search.notFoundContainer.getVisibility());
        View row = search.recyclerView.getChildAt(0);
        assertEquals("Colours", ((TextView) row.findViewById(R.id.summary)).getText().toString());
        // Clicking a result moves to its screen, and the title changes to match.
        row.performClick();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof ColorSettingsFragment);
        assertEquals("Colours", title(activity));
    }

    @Test
    public void searchFindsTheRowsOfAScreenThatGroupsThemInCategories() {
        SettingsActivity activity = openSettings();
        RecyclerView results = search(activity, "dim the wallpaper").recyclerView;
        // Exactly one row matches: a preference inside a category on the dimmer screen, whose
        // summary is the screen title Desktop.
        assertEquals(1, results.getChildCount());
        View row = results.getChildAt(0);
        assertEquals("Dim the wallpaper", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Desktop", ((TextView) row.findViewById(R.id.summary)).getText().toString());
        row.performClick();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof WallpaperDimmerSettingsFragment);
    }

    /** The titles and screens of the rows that the search for the query lists. */
    private static List<String> results(SettingsActivity activity, String query) {
        RecyclerView results = search(activity, query).recyclerView;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.summary)).getText());
        }
        return rows;
    }

    @Test
    public void searchFindsTheSameRowsAfterTheSettingsAreRecreated() {
        // Lists are compared with equals, so after recreation the same query has to produce the
        // same rows in the same order.
        List<String> first = results(openSettings(), "blur");
        assertFalse(first.isEmpty());
        settings.recreate();
        idle();
        assertEquals(first, results(settings.get(), "blur"));
    }

    @Test
    public void backTitlesThePageItLandsOn() {
        SettingsActivity activity = openSettings();
        // The top drawer-blur row lives on the drawer screen, whose title reads Interface; back
        // from there returns straight to the root.
        View row = search(activity, "drawer blur").recyclerView.getChildAt(0);
        assertEquals("App drawer", ((TextView) row.findViewById(R.id.summary)).getText().toString());
        row.performClick();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof AppearanceSettingsFragment);
        assertEquals("Interface", title(activity));
        activity.onBackPressed();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof LauncherSettingsFragment);
        assertEquals("Settings", title(activity));

        // Reaching a screen through the menus instead builds a back stack, so back from Hidden
        // apps lands on Interface, not the root.
        click(activity, "home_category_layout_subcategory_interface");
        click(activity, "hidden_apps_fragment");
        assertTrue(activity.getCurrentFragment() instanceof HiddenAppsFragment);
        assertEquals("Hidden apps", title(activity));
        activity.onBackPressed();
        idle();
        assertEquals("Interface", title(activity));
    }

    @Test
    public void pickAColourAndSeeItStoredAndShown() {
        SettingsActivity activity = openSettings();
        ColorSettingsFragment colours = openColours(activity);
        // The colour row exists only once its toggle is on; the idle lets the screen add it.
        assertNull(colours.findPreference("pref_dock_background_color"));
        colours.findPreference("pref_dock_background_color_toggle").performClick();
        idle();
        Preference row = colours.findPreference("pref_dock_background_color");
        row.performClick();
        idle();

        // The picker's result arrives through the activity with dialog id 0; 0xFF336699 is stored
        // whole, summarised as #336699 without the alpha byte, and handed to the preview.
        activity.onColorSelected(0, 0xFF336699);
        assertEquals(0xFF336699, App.getPreferences().getInt("pref_dock_background_color", 0));
        assertEquals("#336699", row.getSummary().toString());
        assertEquals(0xFF336699, colours.dockBackgroundColorPref.previewColor);
    }

    @Test
    public void aPickerResultForAnUnknownScreenChangesNothing() {
        SettingsActivity activity = openSettings();
        openColours(activity);
        // The dialog's tag names a screen that doesn't exist, so the picked colour finds no screen
        // to write to.
        ColorPickerDialog.newBuilder().create()
                .show(activity.getSupportFragmentManager(), "UnknownFragment|dock_background");
        idle();
        activity.onColorSelected(0, 0xFF336699);
        assertNotEquals(0xFF336699, App.getPreferences().getInt("pref_dock_background_color", 0));
    }

    @Test
    public void reloadBroadcastRecreatesTheActivity() {
        SettingsActivity activity = openSettings();
        // The reload action goes through the local broadcast manager; the old activity is
        // destroyed, and the new one starts at the root with one back-stack entry.
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent("projekt.launcher.activity.action.RELOAD"));
        idle();
        assertTrue(activity.isDestroyed());
        assertNotSame(activity, settings.get());
        assertTrue(settings.get().getCurrentFragment() instanceof LauncherSettingsFragment);
        assertEquals(1, settings.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aProEntryOpensTheProDialog() {
        SettingsActivity activity = openSettings();
        // A pro-only entry doesn't navigate: the root stays current and a dialog with the pro
        // title shows.
        click(activity, "pref_biometrics_per_app");
        assertTrue(activity.getCurrentFragment() instanceof LauncherSettingsFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.pro_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
