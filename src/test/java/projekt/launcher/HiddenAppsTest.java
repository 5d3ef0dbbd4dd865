/*
 * Checks that ticking an app on the hidden-apps settings page stores its component, removes its
 * icon from the home screen, dock and app drawer, and that unticking the same row brings it back.
 * Each test must call openHiddenApps first, because that sets the launcher and list fields that
 * tick and shown read.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.HiddenAppsFragment;
import com.android.launcher3.LauncherState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;
import java.util.Set;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.utils.CustomAppFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HiddenAppsTest extends NewProcessTestBase {

    /**
     * Both fields stay null until openHiddenApps runs.
     */
    private ProjektLauncher launcher;
    private RecyclerView list;

    private void openHiddenApps() {
        // The three labels sort as Maps, Phone, Secret, so they become rows 0, 1 and 2 of the
        // list.
        InstalledApps.install("com.example.maps", "Maps", Color.BLUE);
        InstalledApps.install("com.example.phone", "Phone", Color.RED);
        InstalledApps.install("com.example.secret", "Secret", Color.GREEN);
        launcher = HomeScreenTest.startHome();
        SettingsActivity settings = SettingsPages.open();
        SettingsPages.tap(settings, "home_category_layout_subcategory_interface");
        HiddenAppsFragment hiddenApps = (HiddenAppsFragment) SettingsPages.tap(settings, "hidden_apps_fragment");
        // Rows are later fetched by child index from the list that layOut returns.
        list = SettingsPages.layOut(hiddenApps.recyclerView);
    }

    /** Taps the app's row (the apps are listed A to Z) and tells whether it is ticked then. */
    private boolean tick(int row) {
        list.getChildAt(row).performClick();
        // Idling lets the click's work run before the checkbox is read.
        SettingsPages.idle();
        // The row view is fetched again after idling rather than kept from before the click.
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.check)).isChecked();
    }

    private Set<String> shown() {
        Map<String, BubbleTextView> icons = HomeScreenTest.icons(launcher.workspace);
        // Keys are labels, so the dock's icons merge with the home screen's into one set of names.
        icons.putAll(HomeScreenTest.icons(launcher.hotseat));
        return icons.keySet();
    }

    @Test
    public void aTickedAppIsSavedAndLeavesTheHomeScreenAndTheDrawer() {
        openHiddenApps();
        assertEquals(3, list.getChildCount());
        // Row 2 is Secret, the last of Maps, Phone and Secret.
        assertTrue(tick(2));
        // The stored entry is the flattened component, package then slash then activity class.
        assertEquals(Set.of("com.example.secret/com.example.secret.MainActivity"), CustomAppFilter.getHiddenApps());
        assertEquals(Set.of("Maps", "Phone"), shown());
        launcher.stateManager.goToState(LauncherState.ALL_APPS, false);
        SettingsPages.idle();
        assertEquals(List.of("Maps", "Phone"), AppDrawerTest.labels(launcher, 0));
    }

    @Test
    public void hidingAndUnhidingTheSameAppBringsItBack() {
        openHiddenApps();
        // Row 0 is Maps.
        assertTrue(tick(0));
        assertEquals(Set.of("Phone", "Secret"), shown());
        // A second tap on the same row unticks it, and the stored set ends empty.
        assertFalse(tick(0));
        assertTrue(CustomAppFilter.getHiddenApps().isEmpty());
        assertEquals(Set.of("Maps", "Phone", "Secret"), shown());
    }
}
