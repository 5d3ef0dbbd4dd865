/*
 * Drives the Iconography settings pages against a running launcher: an icon pack and an icon shape
 * chosen there show on the home screen, the home screen icons page previews its settings live,
 * settings are read again on resume, and a removed pack leaves the picker. phoneIcon reads the
 * Phone icon's bitmap from the home screen or the dock, centre and corner sample pixels to tell
 * the pack's colour from the app's and a round icon from a square one, and previewLabels waits for
 * the background load to fill the preview.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.IconographyFragment;
import com.android.launcher3.WorkspaceIconFragment;
import com.android.launcher3.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconographyTest extends NewProcessTestBase {

    private static final String PACK = "com.example.iconpack";

    /** The Phone icon that the home screen shows. */
    private static Bitmap phoneIcon(ProjektLauncher launcher) {
        Map<String, BubbleTextView> icons = HomeScreenTest.icons(launcher.workspace);
        icons.putAll(HomeScreenTest.icons(launcher.hotseat));
        // The top compound drawable is cast to FastBitmapDrawable to reach its bitmap.
        return ((FastBitmapDrawable) icons.get("Phone").getCompoundDrawables()[1]).bitmap;
    }

    private static int centre(Bitmap icon) {
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** A point near the corner, outside a round icon and inside a square one. */
    private static int corner(Bitmap icon) {
        // The point is 15 percent in from the top left; for a 192-pixel icon, 192 * 3 / 20 gives
        // 28 in integer arithmetic.
        return icon.getPixel(icon.getWidth() * 3 / 20, icon.getHeight() * 3 / 20);
    }

    @Test
    public void aPackAndAShapeChosenInIconographyShowOnTheHomeScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        InstalledApps.installIconPack(PACK, Map.of(phone.toString(), "phone"), Map.of("phone", Color.BLUE));
        ProjektLauncher launcher = HomeScreenTest.startHome();
        SettingsActivity settings = SettingsPages.open();
        IconographyFragment iconography = (IconographyFragment) SettingsPages.tap(settings,
                "home_category_theme_subcategory_iconography");
        assertEquals(Color.RED, centre(phoneIcon(launcher)));

        iconography.findPreference("iconpack").performClick();
        // The list holds two entries: the default at position 0 and the installed pack at 1.
        assertEquals(2, SettingsPages.dialogList().getCount());
        assertEquals(PACK, SettingsPages.dialogList().getItemAtPosition(1));
        SettingsPages.choose(1);
        assertEquals(Color.BLUE, centre(phoneIcon(launcher)));

        // With the default shape the corner is fully transparent.
        assertEquals(0, Color.alpha(corner(phoneIcon(launcher))));
        // A back shape is switched on first, then the shape override is opened and its entry at
        // position 2 is chosen.
        iconography.findPreference("pref_draw_icon_back_shape").performClick();
        iconography.findPreference("pref_override_icon_shape").performClick();
        SettingsPages.choose(2);
        assertEquals("Square", iconography.findPreference("pref_override_icon_shape").getSummary());
        // With the square shape the corner is filled white instead of left transparent.
        assertEquals(Color.WHITE, corner(phoneIcon(launcher)));
    }

    private static void startHomeWithFourApps() {
        for (String app : List.of("Camera", "Maps", "Music", "Phone")) {
            InstalledApps.install("com.example." + app.toLowerCase(), app, Color.RED);
        }
        HomeScreenTest.startHome();
    }

    /** The labels of the preview's icons, once the apps are loaded in the background. */
    private static List<String> previewLabels(WorkspaceIconFragment page) throws InterruptedException {
        ViewGroup preview = page.previewContainer;
        // Polls up to 100 times, 20 ms apart, or about two seconds; if the preview is still empty
        // it returns an empty list, and the caller's check fails.
        for (int i = 0; i < 100 && preview.getChildCount() == 0; i++) {
            Thread.sleep(20);
            SettingsPages.idle();
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < preview.getChildCount(); i++) {
            // The shown text is read rather than the content description, so hidden label text
            // comes back as an empty string.
            labels.add(((BubbleTextView) preview.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void theHomeScreenIconsPagePreviewsItsSettingsLive() throws InterruptedException {
        startHomeWithFourApps();
        SettingsActivity settings = SettingsPages.open();
        SettingsPages.tap(settings, "home_category_theme_subcategory_iconography");
        WorkspaceIconFragment page = (WorkspaceIconFragment) SettingsPages.tap(settings, "workspace_iconography");
        // Copied to a set because the preview's order is not checked here.
        assertEquals(Set.of("Camera", "Maps", "Music", "Phone"), Set.copyOf(previewLabels(page)));

        page.findPreference("pref_enable_custom_workspace_icon_text_color").performClick();
        // This click turns the icon text off, which is why the check below finds every label
        // empty.
        page.findPreference("pref_enable_workspace_icon_text").performClick();
        SettingsPages.idle();
        // The four icons stay in the preview; only their text is gone.
        assertEquals(List.of("", "", "", ""), previewLabels(page));
    }

    @Test
    public void afterLeavingAndComingBackTheBadgeAndThePreviewFollowChanges() throws InterruptedException {
        startHomeWithFourApps();
        // The activity is built here with its controller, not through SettingsPages.open, so the
        // test can pause and resume it.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        Preference badging = ((IconographyFragment) SettingsPages.tap(settings,
                "home_category_theme_subcategory_iconography")).findPreference("pref_icon_badging");
        // Away in the system's settings, the user grants the notification access.
        controller.pause();
        // The grant is the flattened listener component written into the secure setting the system
        // reads for enabled notification listeners.
        Settings.Secure.putString(settings.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(settings, NotificationListener.class).flattenToString());
        controller.resume();
        // The badge summary changes on resume, with no tap on the preference.
        assertEquals(settings.getString(R.string.icon_badging_desc_on), badging.getSummary());

        WorkspaceIconFragment page = (WorkspaceIconFragment) SettingsPages.tap(settings, "workspace_iconography");
        assertEquals(4, previewLabels(page).size());
        // A pause and resume before the changes checks that the preview still follows the settings
        // after coming back.
        controller.pause().resume();
        page.findPreference("pref_enable_custom_workspace_icon_text_color").performClick();
        page.findPreference("pref_enable_workspace_icon_text").performClick();
        SettingsPages.idle();
        assertEquals(List.of("", "", "", ""), previewLabels(page));
    }

    @Test
    public void randomizeTappedBeforeTheAppsAreLoadedLeavesThePreviewToTheLoad() {
        startHomeWithFourApps();
        SettingsActivity settings = SettingsPages.open();
        SettingsPages.tap(settings, "home_category_theme_subcategory_iconography");
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is collected in loads instead of being run, which holds back the
        // preview's load.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        WorkspaceIconFragment page = (WorkspaceIconFragment) SettingsPages.tap(settings, "workspace_iconography");
        // Randomize is tapped while the load is still held.
        page.getView().findViewById(R.id.icon_randomize_icon).performClick();

        // The held loads run only now, and idling delivers their results to the page.
        loads.forEach(Runnable::run);
        SettingsPages.idle();
        // The preview ends with one icon for each of the four apps.
        assertEquals(4, page.previewContainer.getChildCount());
    }

    @Test
    public void aLabelColourAndAnIconSizePickedOnTheHomeScreenIconsPageShowOnTheHomeScreen() {
        // The dock takes the first five apps A to Z; Phone goes to the home screen.
        for (String app : List.of("Camera", "Clock", "Mail", "Maps", "Music", "Phone")) {
            InstalledApps.install("com.example." + app.toLowerCase(), app, Color.RED);
        }
        HomeScreenTest.startHome();
        SettingsActivity settings = SettingsPages.open();
        SettingsPages.tap(settings, "home_category_theme_subcategory_iconography");
        WorkspaceIconFragment page = (WorkspaceIconFragment) SettingsPages.tap(settings, "workspace_iconography");
        page.findPreference("pref_enable_custom_workspace_icon_text_color").performClick();
        ((SeekBarPreference) page.findPreference("pref_custom_workspace_icon_size")).setValue(80);
        page.findPreference("pref_custom_workspace_icon_text_color_toggle").performClick();
        page.textColorPref.performClick();
        SettingsPages.idle();
        // The colour is sent through the activity's colour callback, as if picked in the colour
        // dialog.
        settings.onColorSelected(0, Color.YELLOW);

        // A new launcher is started so that it reads the new label colour and icon size.
        BubbleTextView phone = HomeScreenTest.icons(HomeScreenTest.startHome().workspace).get("Phone");
        assertEquals(Color.YELLOW, phone.getCurrentTextColor());
        // Example: with an iconScale of 120, the drawable is expected to be 96 pixels wide.
        assertEquals(Math.round(phone.iconScale * 0.8f), phone.getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void anUninstalledPackLeavesThePickerAndTheAppsShowTheirOwnIcons() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        InstalledApps.installIconPack(PACK, Map.of(phone.toString(), "phone"), Map.of("phone", Color.BLUE));
        ProjektLauncher launcher = HomeScreenTest.startHome();
        IconographyFragment iconography = (IconographyFragment) SettingsPages.tap(SettingsPages.open(),
                "home_category_theme_subcategory_iconography");
        iconography.findPreference("iconpack").performClick();
        SettingsPages.choose(1);
        assertEquals(Color.BLUE, centre(phoneIcon(launcher)));

        // Removing the pack's answer to the theme intent, the package, its resources, and then
        // broadcasting the removal acts out an uninstall.
        shadowOf(context.getPackageManager()).removeResolveInfosForIntent(
                new Intent("org.adw.launcher.THEMES"), PACK);
        shadowOf(context.getPackageManager()).deletePackage(PACK);
        ShadowPackageManager.resources.remove(PACK);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PACK)));
        SettingsPages.idle();
        // With the pack gone, the Phone icon is the app's own red again.
        assertEquals(Color.RED, centre(phoneIcon(launcher)));

        iconography.findPreference("iconpack").performClick();
        // Only the default entry is left in the picker.
        assertEquals(1, SettingsPages.dialogList().getCount());
        SettingsPages.choose(0);
        // Choosing the default stores an empty string as the pack.
        assertEquals("", App.getDataStore().prefs.getString("iconpack", null));
        assertEquals(context.getString(R.string.icon_pack_default), iconography.findPreference("iconpack").getSummary());
    }
}
