/*
 * Checks the first-start intro shown by IntroActivity. One test runs the intro's animation to its
 * end and checks that the first-start preference is cleared and no intro starts afterwards.
 * Another checks that recreating the intro leaves one fragment. The last checks that leaving the
 * intro right after its animation keeps the preference set.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import projekt.launcher.activities.IntroActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void firstStartShowsTheIntroUntilItsAnimationEndsThenNeverAgain() throws Exception {
        // With fresh preferences, setting up the launcher is expected to start IntroActivity
        // first.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        Intent intro = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        LottieAnimationView animation = activity.findViewById(R.id.animation_view);
        // Lottie reads the raw resource on a thread of its own.
        for (int i = 0; i < 500 && animation.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ten seconds of looper time play the animation and whatever follows it to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(View.GONE, activity.findViewById(R.id.welcome_icon).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_screen).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.reveal).getVisibility());
        assertTrue(activity.isFinishing());
        // After the intro, the preference is expected to be false. The true default would only
        // show if the key were missing.
        assertFalse(App.getPreferences().getBoolean("pref_first_start", true));

        ProjektLauncher again = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The second launcher reads the cleared preference and starts nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aRecreatedIntroShowsOneIntro() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        intro.recreate();
        // Exactly one fragment after recreate means the restored fragment is not joined by a
        // second, newly added one.
        assertEquals(1, intro.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void leavingTheIntroJustAfterItsAnimationShowsItAgainNextTime() throws Exception {
        // With the choreographer paused, frames run only as the test advances the main looper's
        // clock.
        ShadowChoreographer.setPaused(true);
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View description = activity.findViewById(R.id.description1);
        // This steps 50 ms of looper time at a time, up to 500 times, until the first description
        // shows, which is just after the animation.
        for (int i = 0; i < 500 && description.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The preference keeps its true value, so the intro will show again on the next start.
        assertTrue(App.getPreferences().getBoolean("pref_first_start", true));
    }
}
