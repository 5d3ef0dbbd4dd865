/*
 * Checks the launcher's clock icon by installing a clock app whose metadata names layer indexes
 * and whose resources serve a LayerDrawable, then fixing the clock time. The icon is cached and
 * made through DrawableFactory, drawn once, and its hands' layer levels are compared with the set
 * time. A second test checks that an item with no app in its intent gets a plain icon. Each test
 * starts without earlier icon factories or launcher state, through NewProcessTestBase.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.android.launcher3.AppInfoItem;
import com.android.launcher3.ClockIconDrawable;
import com.android.launcher3.DrawableFactory;
import com.android.launcher3.DynamicClock;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Map;

/** The launcher's own classes read the clock that the test sets (instrumentedPackages). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.android.launcher3")
public class LiveClockTest extends NewProcessTestBase {

    /**
     * This value is the metadata level per tick and also the id under which the app's resources
     * serve the layered drawable.
     */
    private static final int CLOCK_LAYERS = 10;
    private static final String KEY = "com.google.android.apps.nexuslauncher.";

    @Test
    public void theClockIconsHandsShowTheTimeFromTheClockAppsLayers() {
        Bundle metaData = new Bundle();
        // The metadata value 10 and the Map key 10 are the same number, so the drawable found
        // under that id is the four-layer LayerDrawable below.
        metaData.putInt(KEY + "LEVEL_PER_TICK_ICON_ROUND", CLOCK_LAYERS);
        metaData.putInt(KEY + "HOUR_LAYER_INDEX", 1);
        metaData.putInt(KEY + "MINUTE_LAYER_INDEX", 2);
        metaData.putInt(KEY + "SECOND_LAYER_INDEX", 7);
        metaData.putInt(KEY + "DEFAULT_HOUR", 3);
        // The layers are at indexes 0 (white dial), 1 and 2 (black hands) and 3 (red). The
        // metadata names 1 for the hour, 2 for the minute and 7 for the second.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.WHITE),
                new ColorDrawable(Color.BLACK), new ColorDrawable(Color.BLACK), new ColorDrawable(Color.RED)});
        InstalledApps.install(DynamicClock.clockComponent, "Clock", Color.GRAY, metaData,
                Map.of(CLOCK_LAYERS, layers));
        Calendar time = Calendar.getInstance();
        // The time is set in the default time zone to 10:30:15. The Calendar's milliseconds are
        // left as they were, which the minute-level expectation does not depend on.
        time.set(2024, Calendar.JANUARY, 1, 10, 30, 15);
        // The shadow clock is set here, and the launcher's instrumented classes read it.
        SystemClock.setCurrentTimeMillis(time.getTimeInMillis());

        Context context = RuntimeEnvironment.getApplication();
        AppInfoItem clock = new AppInfoItem();
        clock.componentName = DynamicClock.clockComponent;
        clock.intent = AppInfoItem.createIntent(DynamicClock.clockComponent);
        // Caching fills the item's icon data before newIcon reads it.
        LauncherAppState.getInstance(context).iconCache.cacheAppInfo(clock, false);
        FastBitmapDrawable icon = DrawableFactory.get(context).newIcon(clock);
        assertTrue(icon instanceof ClockIconDrawable);
        // The bounds are set before drawing, and the levels are only read after this draw.
        icon.setBounds(0, 0, 96, 96);
        icon.draw(new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));

        LayerDrawable hands = ((ClockIconDrawable) icon).state.layerDrawable;
        // The dial shows 3 o'clock unset, so 10:30 is 7 hours and 30 minutes round from it.
        assertEquals(7 * 60 + 30, hands.getDrawable(1).getLevel());
        // The minute hand's level counts minutes since 0:00, so 10:30 gives 10 × 60 + 30 = 630.
        assertEquals(10 * 60 + 30, hands.getDrawable(2).getLevel());
        // Index 7 is past the four layers, so no layer shows seconds.
        assertEquals(0, hands.getDrawable(3).getLevel());
    }

    @Test
    public void anItemWhoseIntentNamesNoAppGetsAPlainIcon() {
        ShortcutInfo link = new ShortcutInfo();
        link.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        link.iconBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The link's intent names a URI and no component, so it matches no clock app.
        assertFalse(DrawableFactory.get(RuntimeEnvironment.getApplication()).newIcon(link) instanceof ClockIconDrawable);
    }
}
