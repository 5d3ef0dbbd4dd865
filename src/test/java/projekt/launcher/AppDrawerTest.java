/*
 * Drives the app drawer with real touch input and checks what it shows. swipe sends a down event,
 * four moves and an up event to a view, then gives the animations a second to settle. labels reads
 * a drawer page's icons in order through their content descriptions. The tests check the open and
 * closed states, the translations of the drawer and the hotseat, the order of the apps, and the
 * colour that the scrim draws for a custom background over two open-and-close rounds.
 */
package projekt.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.LauncherState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDrawerTest extends NewProcessTestBase {

    /** The labels of the icons on the drawer's page, in the order they show. */
    static List<CharSequence> labels(ProjektLauncher launcher, int page) {
        // Each child of the page is an icon view whose content description is the app's label.
        ViewGroup list = (ViewGroup) launcher.appsView.viewPager.getPageAt(page);
        List<CharSequence> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(list.getChildAt(i).getContentDescription());
        }
        return labels;
    }

    /**
     * Moves run in even steps 10 ms apart and the up comes at 50 ms; from 700 to 300 on a 1000 px
     * view the moves go to 600, 500, 400 and 300.
     */
    static void swipe(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x, fromY + (toY - fromY) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, toY, 0));
        // A second of looper time lets the drawer finish settling before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aSwipeUpOpensTheDrawerWithTheAppsAToZAndBackClosesIt() {
        InstalledApps.install("com.example.zebra", "Zebra", Color.RED);
        InstalledApps.install("com.example.hashtag", "#Hashtag", Color.BLUE);
        InstalledApps.install("com.example.mail", "mail", Color.GREEN);
        InstalledApps.install("com.example.calculator", "Calculator", Color.YELLOW);
        ProjektLauncher launcher = HomeScreenTest.startHome();
        assertEquals(View.INVISIBLE, launcher.appsView.getVisibility());

        // An upward swipe from 70% to 30% of the height opens the drawer.
        swipe(launcher.dragLayer, launcher.dragLayer.getHeight() * 0.7f, launcher.dragLayer.getHeight() * 0.3f);
        assertSame(LauncherState.ALL_APPS, launcher.stateManager.state);
        assertEquals(View.VISIBLE, launcher.appsView.getVisibility());
        assertEquals(0f, launcher.appsView.getTranslationY(), 0f);
        // While the drawer is open the hotseat moves up, above its resting place.
        assertTrue(launcher.hotseat.getTranslationY() < 0);
        // Letters sort A to Z regardless of case, so mail falls between Calculator and Zebra; a
        // label that starts with a non-letter comes after all of them.
        assertEquals(List.of("Calculator", "mail", "Zebra", "#Hashtag"), labels(launcher, 0));

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(LauncherState.NORMAL, launcher.stateManager.state);
        assertEquals(View.INVISIBLE, launcher.appsView.getVisibility());
        assertEquals(0f, launcher.hotseat.getTranslationY(), 0f);
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);
    }

    @Test
    public void aPickedDrawerBackgroundColourShowsInTheOpenDrawerAndStaysAfterItClosedAndOpened() {
        // Custom drawer colour 0xFF884422 at an opacity level of 40.
        App.getDataStore().prefs.edit().putBoolean("pref_enable_custom_drawer_background", true)
                .putInt("pref_custom_drawer_background_color", 0xFF884422)
                .putInt("pref_drawer_opacity_level", 40).commit();
        ProjektLauncher launcher = HomeScreenTest.startHome();
        View scrim = launcher.allAppsController.scrimView;
        // Two rounds check that the colour is the same after the drawer has closed and opened
        // again.
        for (int open = 0; open < 2; open++) {
            swipe(launcher.dragLayer, launcher.dragLayer.getHeight() * 0.7f, launcher.dragLayer.getHeight() * 0.3f);
            Bitmap screen = Bitmap.createBitmap(scrim.getWidth(), scrim.getHeight(), Bitmap.Config.ARGB_8888);
            scrim.draw(new Canvas(screen));
            // 40% of 255 is 102, which is 0x66, so the pixel in the middle must be the colour at
            // that alpha; 2/255 per channel allows for rounding.
            assertArrayEquals(Color.valueOf(0x66884422).getComponents(),
                    Color.valueOf(screen.getPixel(scrim.getWidth() / 2, scrim.getHeight() / 2)).getComponents(), 2 / 255f);
            launcher.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
