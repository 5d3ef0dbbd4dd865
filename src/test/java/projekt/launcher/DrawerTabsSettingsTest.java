package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.DrawerFolderCustomizeFragment;
import com.android.launcher3.DrawerTabsFragment;
import com.android.launcher3.HideAppsFragment;
import com.android.launcher3.LauncherState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.providers.DrawerFolderInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTabsSettingsTest extends NewProcessTestBase {

    private SettingsActivity settings;

    private DrawerTabsFragment openTabs() {
        HomeScreenTest.startHome();
        settings = SettingsPages.open();
        SettingsPages.tap(settings, "home_category_layout_subcategory_interface");
        SettingsPages.tap(settings, "drawer_fragment");
        return (DrawerTabsFragment) SettingsPages.tap(settings, "drawer_tabs_fragment");
    }

    /** Taps the first row of the list, ticks the apps of those rows (A to Z) and saves. */
    private void pickApps(RecyclerView list, int... rows) {
        SettingsPages.layOut(list).getChildAt(0).performClick();
        SettingsPages.idle();
        RecyclerView apps = SettingsPages.layOut(((HideAppsFragment) settings.getCurrentFragment()).recyclerView);
        for (int row : rows) {
            apps.getChildAt(row).performClick();
        }
        settings.findViewById(R.id.save).performClick();
        SettingsPages.idle();
    }

    /** Taps the new-tab or new-folder button, and returns the name dialog with the name typed in it. */
    private static AlertDialog typeNewTab(Fragment tabs, String name) {
        tabs.getView().findViewById(R.id.create_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        return dialog;
    }

    /** The list under the view that shows the adapter's rows. */
    private static RecyclerView list(View view, RecyclerView.Adapter<?> adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = list(((ViewGroup) view).getChildAt(i), adapter);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void aNewTabWithItsPickedAppsIsStoredAndShowsInTheDrawer() {
        InstalledApps.install("com.example.camera", "Camera", Color.RED);
        InstalledApps.install("com.example.maps", "Maps", Color.BLUE);
        InstalledApps.install("com.example.music", "Music", Color.GREEN);
        DrawerTabsFragment tabs = openTabs();
        typeNewTab(tabs, "Media").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsPages.idle();

        pickApps(list(tabs.getView(), tabs.tabsAdapter), 0, 2);
        assertTrue(settings.getCurrentFragment() instanceof DrawerTabsFragment);
        List<DrawerFolderInfo> stored = ConnectivityUtils.loadDrawerTabs();
        assertEquals(1, stored.size());
        assertEquals("Media", stored.get(0).title);
        assertEquals(2, stored.get(0).contents.size());

        settings.onBackPressed();
        SettingsPages.idle();
        DrawerFolderCustomizeFragment folders = (DrawerFolderCustomizeFragment) SettingsPages.tap(settings,
                "drawer_folders_fragment");
        typeNewTab(folders, "Travel").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsPages.idle();
        pickApps(list(folders.getView(), folders.folderAdapter), 1);
        assertEquals("Travel", ConnectivityUtils.loadDrawerFolders().get(0).title);

        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        launcher.stateManager.goToState(LauncherState.ALL_APPS, false);
        SettingsPages.idle();
        assertEquals(List.of("Travel", "Camera", "Music"), AppDrawerTest.labels(launcher, 0));
        assertEquals(List.of("Camera", "Music"), AppDrawerTest.labels(launcher, 1));
    }

    @Test
    public void aTabNeedsAName() {
        DrawerTabsFragment tabs = openTabs();
        AlertDialog dialog = typeNewTab(tabs, "Media");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.edit)).setText("");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertTrue(ConnectivityUtils.loadDrawerTabs().isEmpty());
    }
}
