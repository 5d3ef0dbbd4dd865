/*
 * Drives the drawer tabs and drawer folders settings screens through their real views and dialogs.
 * Each test opens a screen from the home screen and settings, then creates entries through the
 * name dialog, picks apps, swipes rows away, drags them by the handle or renames them. It then
 * checks what the connectivity utils load back and what the app drawer shows. The settings field
 * is set only by open and is used by pickApps and by the tests' back presses, so open must run
 * first in every test. The helpers lay out and idle the list before reading rows, because swipes
 * and drags move rows only as the list draws and the main looper runs.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.providers.DrawerFolderInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTabsSettingsTest extends NewProcessTestBase {

    /**
     * The settings activity that open started. It stays null until open runs.
     */
    private SettingsActivity settings;

    private DrawerTabsFragment openTabs() {
        return (DrawerTabsFragment) open("drawer_tabs_fragment");
    }

    /** Opens the drawer tabs or the drawer folders screen. */
    private Fragment open(String screen) {
        // Home starts before settings opens. The three taps then walk the interface layout
        // subcategory, the drawer page and the requested screen, and callers cast the fragment
        // from the last tap.
        HomeScreenTest.startHome();
        settings = SettingsPages.open();
        SettingsPages.tap(settings, "home_category_layout_subcategory_interface");
        SettingsPages.tap(settings, "drawer_fragment");
        return SettingsPages.tap(settings, screen);
    }

    /** Names new tabs or folders, one after another, and returns the laid-out list of their rows. */
    private static RecyclerView create(Fragment screen, RecyclerView.Adapter<?> adapter, String... names) {
        // Each name gets its own dialog and positive click. The idle after each click lets the
        // save and its list update run before the next dialog opens.
        for (String name : names) {
            typeNewTab(screen, name).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SettingsPages.idle();
        }
        // The list is found by matching its adapter, which works for both screens because each
        // passes its own adapter field.
        return SettingsPages.layOut(list(screen.getView(), adapter));
    }

    /**
     * The row that shows the title, once the list has settled and drawn: a swipe moves its row as the
     * list draws.
     */
    private static View row(RecyclerView list, String title) {
        SettingsPages.layOut(list);
        // One second of looper time lets pending animations and posted work finish before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.draw(new Canvas());
        // Only attached children are searched. A title that is not bound to a visible row gives
        // null, so the caller's next use of the row throws a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** A finger goes down on the view and moves by dx, dy over the list, then lifts. */
    private static void drag(RecyclerView list, View view, int dx, int dy) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The events go to the list's own dispatchTouchEvent, so positions are relative to the
        // list. The view's window position minus the list's, plus half the view's size, gives the
        // view's centre. For example, a 100 by 40 row at window 0,300 under a list at 0,200 gives
        // x 50 and y 120.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 16 ms apart, each cover another tenth of the offset: with dx 700 the first
        // move reaches x+70 and the tenth reaches x+700. Laying out between moves lets the list
        // react to each step.
        for (int step = 1; step <= 10; step++) {
            SettingsPages.layOut(list);
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 16 * step, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10f, y + dy * step / 10f, 0));
        }
        // The lift comes at 176 ms, 16 ms after the last move at 160 ms, at the full offset.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 176, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The idle lets the swipe or drop animation settle, along with any dialog it opens, before
        // the caller reads the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Long-presses the row that shows the title, and renames it. */
    private static void rename(RecyclerView list, String title, String newTitle) {
        // The long press opens the rename dialog, which is then the latest dialog shown.
        row(list, title).performLongClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit)).setText(newTitle);
        // Idling between typing and the click lets any work posted by the text change run first.
        SettingsPages.idle();
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsPages.idle();
    }

    /** The titles of the stored tabs or folders, A to Z. */
    private static List<String> titles(List<DrawerFolderInfo> stored) {
        List<String> titles = new ArrayList<>();
        for (DrawerFolderInfo folder : stored) {
            titles.add(folder.title.toString());
        }
        // Sorting makes the comparison independent of stored order, which drags and removals can
        // change.
        Collections.sort(titles);
        return titles;
    }

    /** Taps the first row of the list, ticks the apps of those rows (A to Z) and saves. */
    private void pickApps(RecyclerView list, int... rows) {
        // Tapping the first row opens the app picker fragment for that entry. The tests call this
        // right after creating a single entry, so that entry is the first row.
        SettingsPages.layOut(list).getChildAt(0).performClick();
        SettingsPages.idle();
        // The rows are indices of laid-out child views. With Camera, Maps and Music installed,
        // rows 0 and 2 pick Camera and Music.
        RecyclerView apps = SettingsPages.layOut(((HideAppsFragment) settings.getCurrentFragment()).recyclerView);
        for (int row : rows) {
            apps.getChildAt(row).performClick();
        }
        // The save button is looked up through the activity's view tree, not the picker
        // fragment's.
        settings.findViewById(R.id.save).performClick();
        SettingsPages.idle();
    }

    /** Taps the new-tab or new-folder button, and returns the name dialog with the name typed in it. */
    private static AlertDialog typeNewTab(Fragment tabs, String name) {
        tabs.getView().findViewById(R.id.create_button).performClick();
        // The latest dialog is taken to be the name dialog, so no other dialog may open between
        // the click and this line.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        return dialog;
    }

    /** The list under the view that shows the adapter's rows. */
    private static RecyclerView list(View view, RecyclerView.Adapter<?> adapter) {
        // This is a depth-first search. A match is a RecyclerView whose adapter is the very
        // instance given. Otherwise each child of a ViewGroup is searched in order and the first
        // hit wins. Views that are not groups, and trees with no match, give null.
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
        // Three apps are installed so that picking rows 0 and 2 leaves Maps out, which the drawer
        // checks at the end rely on.
        InstalledApps.install("com.example.camera", "Camera", Color.RED);
        InstalledApps.install("com.example.maps", "Maps", Color.BLUE);
        InstalledApps.install("com.example.music", "Music", Color.GREEN);
        DrawerTabsFragment tabs = openTabs();
        typeNewTab(tabs, "Media").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsPages.idle();

        // Saving returns to the tabs screen, as the next assertion checks, and stores the tab with
        // its two picked apps.
        pickApps(list(tabs.getView(), tabs.tabsAdapter), 0, 2);
        assertTrue(settings.getCurrentFragment() instanceof DrawerTabsFragment);
        List<DrawerFolderInfo> stored = ConnectivityUtils.loadDrawerTabs();
        assertEquals(1, stored.size());
        assertEquals("Media", stored.get(0).title);
        assertEquals(2, stored.get(0).contents.size());

        // Back leads to the drawer page, where the folders screen is tapped next.
        settings.onBackPressed();
        SettingsPages.idle();
        DrawerFolderCustomizeFragment folders = (DrawerFolderCustomizeFragment) SettingsPages.tap(settings,
                "drawer_folders_fragment");
        typeNewTab(folders, "Travel").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsPages.idle();
        // Row 1 is Maps, so the Travel folder holds Maps.
        pickApps(list(folders.getView(), folders.folderAdapter), 1);
        assertEquals("Travel", ConnectivityUtils.loadDrawerFolders().get(0).title);

        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        launcher.stateManager.goToState(LauncherState.ALL_APPS, false);
        SettingsPages.idle();
        // Page 0 lists the Travel folder ahead of the apps and leaves out Maps, which sits inside
        // Travel. Page 1 holds only the Media tab's two apps.
        assertEquals(List.of("Travel", "Camera", "Music"), AppDrawerTest.labels(launcher, 0));
        assertEquals(List.of("Camera", "Music"), AppDrawerTest.labels(launcher, 1));
    }

    @Test
    public void aTabNeedsAName() {
        DrawerTabsFragment tabs = openTabs();
        AlertDialog dialog = typeNewTab(tabs, "Media");
        // The positive button is enabled while a name is typed and disabled once the text is
        // emptied. Because it is never clicked, nothing is stored.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.edit)).setText("");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertTrue(ConnectivityUtils.loadDrawerTabs().isEmpty());
    }

    @Test
    public void aFolderRenamedAfterOneAboveItWasSwipedAwayIsTheOneRenamed() {
        DrawerFolderCustomizeFragment folders = (DrawerFolderCustomizeFragment) open("drawer_folders_fragment");
        RecyclerView list = create(folders, folders.folderAdapter, "Apps", "Books", "Cards");
        // Apps is swiped 700 px to the right, and its removal is confirmed in the dialog the swipe
        // opens.
        drag(list, row(list, "Apps"), 700, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsPages.idle();

        // After Apps is gone, the rename must change Books and leave Cards as it was.
        rename(list, "Books", "Bags");
        assertEquals(List.of("Bags", "Cards"), titles(ConnectivityUtils.loadDrawerFolders()));
    }

    @Test
    public void aTabRenamedAfterADragIsTheOneRenamed() {
        DrawerTabsFragment tabs = openTabs();
        RecyclerView list = create(tabs, tabs.tabsAdapter, "Apps", "Books");
        View apps = row(list, "Apps");
        // The handle is dragged down one and a half row heights, which moves Apps below Books. The
        // rename afterwards must still reach the row titled Apps.
        drag(list, apps.findViewById(R.id.handle), 0, apps.getHeight() * 3 / 2);
        rename(list, "Apps", "Art");
        assertEquals(List.of("Art", "Books"), titles(ConnectivityUtils.loadDrawerTabs()));
    }

    @Test
    public void aSwipedTabOrFolderComesBackWhenItsRemovalIsCancelledWithBack() {
        DrawerTabsFragment tabs = openTabs();
        RecyclerView list = create(tabs, tabs.tabsAdapter, "Apps");
        drag(list, row(list, "Apps"), 700, 0);
        // Cancelling the removal dialog, as back does, must bring the row back to an x translation
        // of zero.
        ShadowDialog.getLatestDialog().cancel();
        SettingsPages.idle();
        assertEquals(0, row(list, "Apps").getTranslationX(), 0);

        settings.onBackPressed();
        SettingsPages.idle();
        DrawerFolderCustomizeFragment folders = (DrawerFolderCustomizeFragment) SettingsPages.tap(settings,
                "drawer_folders_fragment");
        // The same swipe and cancel are repeated on the folders screen, with a folder named Books.
        list = create(folders, folders.folderAdapter, "Books");
        drag(list, row(list, "Books"), 700, 0);
        ShadowDialog.getLatestDialog().cancel();
        SettingsPages.idle();
        assertEquals(0, row(list, "Books").getTranslationX(), 0);
    }

    @Test
    public void aFolderRenameCancelledWithBackKeepsItsTabAndRowsCanBeSwipedAgain() {
        DrawerTabsFragment tabs = openTabs();
        // A tab is created first so the folder dialog's spinner has a tab to offer.
        create(tabs, tabs.tabsAdapter, "Media");
        settings.onBackPressed();
        SettingsPages.idle();
        DrawerFolderCustomizeFragment folders = (DrawerFolderCustomizeFragment) SettingsPages.tap(settings,
                "drawer_folders_fragment");
        RecyclerView list = create(folders, folders.folderAdapter, "Travel");
        row(list, "Travel").performLongClick();
        SettingsPages.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        SettingsPages.idle();
        dialog.cancel();

        create(folders, folders.folderAdapter, "Zoo");
        // After another folder is created, the stored entry at index 1 must still carry no tab id,
        // which is -1.
        assertEquals(-1, ConnectivityUtils.loadDrawerFolders().get(1).tabIdForFolder);
        Dialog shown = ShadowDialog.getLatestDialog();
        drag(list, row(list, "Travel"), 700, 0);
        // The swipe must open a dialog different from the last one shown, so swiping still works
        // after the cancelled rename.
        assertNotSame(shown, ShadowDialog.getLatestDialog());
    }
}
