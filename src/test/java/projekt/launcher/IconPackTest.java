/*
 * Checks that the icon cache draws an app's icon from the icon pack chosen in the preferences once
 * the pack manager reloads. iconColor fills a new AppInfoItem through the icon cache and samples
 * the centre pixel of its bitmap, which tells the app's own red icon from the pack's blue one.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;

import com.android.launcher3.AppInfoItem;
import com.android.launcher3.LauncherAppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPackTest extends NewProcessTestBase {

    private static final String PACK = "com.example.iconpack";

    private static int iconColor(LauncherAppState state, ComponentName component) {
        AppInfoItem app = new AppInfoItem();
        app.componentName = component;
        app.intent = AppInfoItem.createIntent(component);
        // cacheAppInfo fills iconBitmap on the item that is passed in.
        state.iconCache.cacheAppInfo(app, false);
        // Example: for a 192 by 192 bitmap the pixel read is at (96, 96).
        return app.iconBitmap.getPixel(app.iconBitmap.getWidth() / 2, app.iconBitmap.getHeight() / 2);
    }

    @Test
    public void theSelectedIconPacksIconReplacesTheAppsOwnIcon() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName phone = InstalledApps.install("com.example.phone", "Phone", Color.RED);
        // The pack maps the Phone component to a drawable named phone, drawn in blue.
        InstalledApps.installIconPack(PACK, Map.of(phone.toString(), "phone"), Map.of("phone", Color.BLUE));
        LauncherAppState state = LauncherAppState.getInstance(context);
        assertTrue(state.iconPackManager.iconPacks.containsKey(PACK));
        // Before a pack is chosen, the app's own red icon is used.
        assertEquals(Color.RED, iconColor(state, phone));

        App.getDataStore().prefs.edit().putString("iconpack", PACK).commit();
        // The manager is reloaded after the preference is written, so that it reads the newly
        // chosen pack.
        state.iconPackManager.reload();
        assertEquals(Color.BLUE, iconColor(state, phone));
    }
}
