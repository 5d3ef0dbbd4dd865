package projekt.launcher.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/** Test host of the settings tests: the launcher runs, and the settings open over it. */
public abstract class SettingsTestHost {

    protected ActivityController<ProjektLauncher> launcher;
    protected ActivityController<SettingsActivity> settings;

    protected SettingsActivity openSettings() {
        launcher = Robolectric.buildActivity(ProjektLauncher.class).setup();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        return settings.get();
    }

    /** Closes both activities, so that no receiver of theirs stays registered for the next test. */
    @After
    public void close() {
        settings.pause().stop().destroy();
        launcher.pause().stop().destroy();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String title(SettingsActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }
}
