/*
 * Seeds the data store with tabs and folders serialised by the launcher's own Gson, then checks
 * how the drawer turns them into pages and folders. It also checks that tabs without an id get
 * distinct ids. Finally it checks that an unreadable stored value is cleared, so the drawer falls
 * back to a single page of all apps.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Color;
import android.os.Looper;

import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.LauncherState;
import com.android.launcher3.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.providers.DrawerFolderInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTabsTest extends NewProcessTestBase {

    /**
     * Builds one stored entry, with each app turned into a shortcut that holds only its flattened
     * component name. A tabIdForFolder equal to a tab's id places the folder inside that tab, and
     * -1 places it on the main page, as the Sounds folder under tab 5 shows below.
     */
    private static DrawerFolderInfo folder(String title, int tabId, int tabIdForFolder, ComponentName... apps) {
        DrawerFolderInfo folder = new DrawerFolderInfo();
        folder.title = title;
        folder.tabId = tabId;
        folder.tabIdForFolder = tabIdForFolder;
        for (ComponentName app : apps) {
            ShortcutInfo shortcut = new ShortcutInfo();
            shortcut.componentName = app.flattenToString();
            folder.contents.add(shortcut);
        }
        return folder;
    }

    @Test
    public void storedTabsAndFoldersBecomeTheDrawersPagesAndFolders() {
        ComponentName camera = InstalledApps.install("com.example.camera", "Camera", Color.RED);
        ComponentName maps = InstalledApps.install("com.example.maps", "Maps", Color.BLUE);
        ComponentName music = InstalledApps.install("com.example.music", "Music", Color.GREEN);
        InstalledApps.install("com.example.phone", "Phone", Color.YELLOW);
        // Media is tab 5 and holds Music and Camera. Travel holds Maps on the main page, and
        // Sounds holds Music inside tab 5.
        App.getDataStore().setDrawerTabs(ConnectivityUtils.createGson().toJson(
                List.of(folder("Media", 5, -1, music, camera))));
        App.getDataStore().setDrawerFolders(ConnectivityUtils.createGson().toJson(
                List.of(folder("Travel", -1, -1, maps), folder("Sounds", -1, 5, music))));

        ProjektLauncher launcher = HomeScreenTest.startHome();
        launcher.stateManager.goToState(LauncherState.ALL_APPS, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored tabs switch the drawer to tab mode, with one page for all apps and one for
        // Media.
        assertTrue(launcher.appsView.usingTabs);
        assertEquals(2, launcher.appsView.appsPanel.getChildCount());
        // Page 0 shows Travel before the apps and omits Maps, which is inside Travel. Page 1 shows
        // Sounds and Camera, because Music has moved into Sounds. Phone belongs to no tab, so it
        // appears only on page 0.
        assertEquals(List.of("Travel", "Camera", "Music", "Phone"), AppDrawerTest.labels(launcher, 0));
        assertEquals(List.of("Sounds", "Camera"), AppDrawerTest.labels(launcher, 1));
    }

    @Test
    public void tabsWithoutAnIdGetIdsThatNoOtherTabHas() {
        // The free ids are drawn at random; a thousand rounds meet a taken one if any can.
        for (int round = 0; round < 1000; round++) {
            App.getDataStore().setDrawerTabs(ConnectivityUtils.createGson().toJson(List.of(folder("Media", 5, -1),
                    folder("Games", 3, -1), folder("Travel", -1, -1), folder("Work", -1, -1))));
            // Travel and Work start at -1. Afterwards all four ids must differ and none may be -1,
            // so the new ids avoid 5, 3 and each other.
            ConnectivityUtils.assignDrawerTabIds();
            Set<Integer> ids = new HashSet<>();
            for (DrawerFolderInfo tab : ConnectivityUtils.loadDrawerTabs()) {
                ids.add(tab.tabId);
            }
            assertEquals(4, ids.size());
            assertFalse(ids.contains(-1));
        }
    }

    @Test
    public void aBrokenStoredValueIsDroppedAndTheDrawerShowsAllAppsOnOnePage() {
        InstalledApps.install("com.example.phone", "Phone", Color.YELLOW);
        // The tabs value stops partway through the JSON, and the folders value is empty.
        App.getDataStore().setDrawerTabs("[{\"title\": \"Media\", \"contents\": ");
        App.getDataStore().setDrawerFolders("");

        ProjektLauncher launcher = HomeScreenTest.startHome();
        assertFalse(launcher.appsView.usingTabs);
        assertEquals(1, launcher.appsView.viewPager.getChildCount());
        // Starting home must overwrite the broken tabs value with an empty string rather than keep
        // it.
        assertEquals("", App.getDataStore().prefs.getString("drawer_tabs", null));
    }
}
