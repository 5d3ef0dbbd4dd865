/*
 * Exercises the edit sheet opened from a home-screen icon's long-press popup, and the icon picker
 * it leads to. The tests cover renaming, hiding, choosing an icon from an installed icon pack, and
 * resetting a custom icon and title. Icons are told apart by the colour of their bitmap's centre
 * pixel, since each fake app and pack drawable is installed with its own colour. The picker's
 * adapter is set only after some waiting, so startPicker sleeps and idles until it exists and then
 * lays the grid out at a fixed size so its rows can be read as child views.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.launcher3.AppInfoItem;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.folder.FolderIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.views.EditBottomSheet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditSheetTest extends NewProcessTestBase {

    /**
     * The package name under which the fake icon pack is installed, which the picker intent also
     * names.
     */
    private static final String PACK = "com.example.iconpack";

    private static void idle() {
        // One second of looper time lets dialogs, popups and reloads posted to the main thread
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Map<String, BubbleTextView> homeIcons(ProjektLauncher launcher) {
        // Labels map to icons from both the workspace and the hotseat. With putAll, a hotseat
        // label replaces a workspace icon with the same text.
        Map<String, BubbleTextView> icons = HomeScreenTest.icons(launcher.workspace);
        icons.putAll(HomeScreenTest.icons(launcher.hotseat));
        return icons;
    }

    private static int iconColor(BubbleTextView icon) {
        Bitmap bitmap = ((AppInfoItem) icon.getTag()).iconBitmap;
        // The centre pixel is taken as the colour of the whole icon.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A long press on the app's home-screen icon, then Edit in its popup: the edit sheet. */
    private static Dialog openSheet(ProjektLauncher launcher, String label) {
        // The long press must be handled. Child 0 of the popup's content is then taken to be Edit.
        assertTrue(homeIcons(launcher).get(label).performLongClick());
        PopupWindow popup = shadowOf(launcher.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The picker, once its icons are loaded and laid out. */
    private static ChooseIconActivity startPicker(Intent intent) throws InterruptedException {
        ChooseIconActivity picker = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();
        // This polls up to 500 times, 10 ms apart, which is about five seconds, idling the main
        // looper each time so posted results can set the adapter. If loading never finishes, the
        // loop just ends and the row checks fail.
        for (int i = 0; i < 500 && picker.iconAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layOut(picker);
        return picker;
    }

    private static void layOut(ChooseIconActivity picker) {
        // An exact 1080 by 1920 measure and layout makes the grid create the child views that rows
        // reads.
        picker.iconsGrid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        picker.iconsGrid.layout(0, 0, 1080, 1920);
    }

    /** The picker's rows as they show: a header's text, an icon's drawable name. */
    private static List<Object> rows(ChooseIconActivity picker) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < picker.iconsGrid.getChildCount(); i++) {
            View row = picker.iconsGrid.getChildAt(i);
            // Header rows are TextViews and give their text. Icon cells give their tag, which
            // holds the drawable name.
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString() : row.getTag());
        }
        return rows;
    }

    private static Intent pickerIntent(ComponentName app, String label) {
        // The intent names the app, the pack and the label, so the picker can start without going
        // through the sheet.
        return new Intent(RuntimeEnvironment.getApplication(), ChooseIconActivity.class)
                .putExtra("app_package", app.getPackageName())
                .putExtra("icon_pack_package", PACK)
                .putExtra("app_label", label);
    }

    @Test
    public void theSheetRenamesAnAppAndHidesAnother() {
        InstalledApps.install("com.example.phone", "Phone", Color.RED);
        InstalledApps.install("com.example.maps", "Maps", Color.BLUE);
        InstalledApps.install("com.example.music", "Music", Color.YELLOW);
        ProjektLauncher launcher = HomeScreenTest.startHome();

        Dialog sheet = openSheet(launcher, "Phone");
        ((EditText) sheet.findViewById(R.id.title)).setText("Calls");
        sheet.dismiss();
        idle();
        // The keys are labels, so Phone now shows as Calls.
        assertEquals(Set.of("Calls", "Maps", "Music"), homeIcons(launcher).keySet());

        sheet = openSheet(launcher, "Maps");
        // Hide removes Maps from both the home screen and the drawer's first page, while the
        // renamed Calls stays.
        sheet.findViewById(R.id.hide).performClick();
        idle();
        assertFalse(homeIcons(launcher).containsKey("Maps"));
        assertFalse(AppDrawerTest.labels(launcher, 0).contains("Maps"));
        assertTrue(AppDrawerTest.labels(launcher, 0).contains("Calls"));
    }

    @Test
    public void anIconChosenFromAPackThroughTheSheetShowsOnTheHomeScreen() throws InterruptedException {
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        ComponentName maps = InstalledApps.install("com.example.maps", "Maps", Color.BLUE);
        // The pack maps Phone and Maps, in their ComponentName.toString form, to phone and maps. A
        // third entry covers a dialer that is not installed. Each drawable has its own colour.
        InstalledApps.installIconPack(PACK, Map.of(phone.toString(), "phone", maps.toString(), "maps",
                "ComponentInfo{com.example.dialer/com.example.dialer.Main}", "phone_alt"),
                Map.of("phone", Color.GREEN, "maps", Color.CYAN, "phone_alt", Color.YELLOW));
        ProjektLauncher launcher = HomeScreenTest.startHome();

        Dialog sheet = openSheet(launcher, "Phone");
        // Tapping the app icon shows a popup list of packs. The only pack installed is item 0, and
        // picking it starts the picker, whose intent is read from the launcher's started
        // activities.
        sheet.findViewById(R.id.app_icon).performClick();
        ListView packs = (ListView) shadowOf(launcher.getApplication()).getLatestPopupWindow().getContentView();
        packs.performItemClick(packs, 0, 0);
        ChooseIconActivity picker = startPicker(shadowOf(launcher).getNextStartedActivity());
        // Similar icons holds the two names that start with phone, and All icons then lists every
        // drawable from A to Z.
        assertEquals(List.of("Similar icons", "phone", "phone_alt", "All icons", "maps", "phone", "phone_alt"),
                rows(picker));

        // Child 2 is phone_alt, drawn yellow. Picking it closes the picker, and Phone turns yellow
        // while Maps keeps its own blue icon.
        picker.iconsGrid.getChildAt(2).performClick();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals(Color.YELLOW, iconColor(homeIcons(launcher).get("Phone")));
        assertEquals(Color.BLUE, iconColor(homeIcons(launcher).get("Maps")));
    }

    @Test
    public void theUpdateReceiverReloadsTheIconCache() {
        InstalledApps.install("com.example.phone", "Phone", Color.RED);
        ProjektLauncher launcher = HomeScreenTest.startHome();
        // The reinstall turns the app green, but a forced model reload still shows the cached red
        // icon.
        InstalledApps.install("com.example.phone", "Phone", Color.GREEN);
        launcher.appState.model.forceReload(-1);
        idle();
        assertEquals(Color.RED, iconColor(homeIcons(launcher).get("Phone")));

        // Only the package-replaced broadcast makes the launcher show the green icon.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        idle();
        assertEquals(Color.GREEN, iconColor(homeIcons(launcher).get("Phone")));
    }

    @Test
    public void aPackWithoutTheAppsIconOffersAllItsIconsButNoSimilarOnes() throws InterruptedException {
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        InstalledApps.installIconPack(PACK, Map.of("ComponentInfo{com.example.maps/com.example.maps.Main}", "maps",
                "ComponentInfo{com.example.clock/com.example.clock.Main}", "clock"),
                Map.of("maps", Color.CYAN, "clock", Color.YELLOW));
        ChooseIconActivity picker = startPicker(pickerIntent(phone, "Phone"));
        // With no entry for Phone, the Similar icons header is left out and All icons lists clock
        // before maps.
        assertEquals(List.of("All icons", "clock", "maps"), rows(picker));
    }

    @Test
    public void aSearchThatMatchesNoIconSaysNoneWasFound() throws InterruptedException {
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        InstalledApps.installIconPack(PACK, Map.of(phone.toString(), "phone"), Map.of("phone", Color.GREEN));
        ChooseIconActivity picker = startPicker(pickerIntent(phone, "Phone"));
        // The not-found view stays hidden while icons are shown.
        assertEquals(View.GONE, picker.notFoundContainer.getVisibility());

        // A query that matches nothing shows the not-found view with the query in quotes, and the
        // grid has no rows after relayout.
        picker.searchView.setQuery("zebra", false);
        layOut(picker);
        assertEquals(View.VISIBLE, picker.notFoundContainer.getVisibility());
        assertEquals("No icons found for \"zebra\"", picker.notFoundText.getText().toString());
        assertEquals(List.of(), rows(picker));
    }

    @Test
    public void resetAfterACustomIconAndTitleBringsBackTheAppsOwn() {
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        InstalledApps.installIconPack(PACK, Map.of(phone.toString(), "phone"), Map.of("phone", Color.GREEN));
        ProjektLauncher launcher = HomeScreenTest.startHome();
        BubbleTextView icon = homeIcons(launcher).get("Phone");
        // A green pack icon is applied directly through the icon pack manager, not through the
        // picker, before the sheet opens.
        launcher.appState.iconPackManager.applyCustomIcon(InstalledApps.circle(Color.GREEN),
                (AppInfoItem) icon.getTag(), false, "phone", PACK);
        Dialog sheet = openSheet(launcher, "Phone");
        ((EditText) sheet.findViewById(R.id.title)).setText("Calls");
        sheet.dismiss();
        idle();
        // Renaming keeps the custom green icon under the new title.
        assertEquals(Color.GREEN, iconColor(homeIcons(launcher).get("Calls")));

        sheet = openSheet(launcher, "Calls");
        // Reset followed by dismiss must bring back both the red icon and the Phone title.
        sheet.findViewById(R.id.reset).performClick();
        sheet.dismiss();
        idle();
        assertEquals(Color.RED, iconColor(homeIcons(launcher).get("Phone")));
    }

    @Test
    public void aFolderKeepsItsNameShownWhenItsSheetDrawsOrResetsItsPreview() {
        ProjektLauncher launcher = HomeScreenTest.startHome();
        // A bare folder icon with only a name view is enough for populateFolder.
        FolderIcon folder = new FolderIcon(launcher, null);
        folder.mFolderName = new BubbleTextView(launcher);
        FolderInfo info = new FolderInfo();
        info.title = "Games";
        EditBottomSheet sheet = (EditBottomSheet) launcher.getLayoutInflater()
                .inflate(R.layout.edit_bottom_sheet, launcher.dragLayer, false);
        sheet.populateFolder(info, folder);
        // The folder's name must stay visible after the sheet fills in the folder and again after
        // reset.
        assertEquals(View.VISIBLE, folder.mFolderName.getVisibility());
        sheet.findViewById(R.id.reset).performClick();
        assertEquals(View.VISIBLE, folder.mFolderName.getVisibility());
    }
}
