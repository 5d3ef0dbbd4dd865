package projekt.launcher.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import projekt.launcher.NewProcessTestBase;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/** Test host of the settings tests: the launcher runs, and the settings open over it. */
public abstract class SettingsTestHost extends NewProcessTestBase {

    /**
     * Set only by openSettings. close() uses both without a null check, so every test must open
     * the settings.
     */
    protected ActivityController<ProjektLauncher> launcher;
    protected ActivityController<SettingsActivity> settings;

    protected SettingsActivity openSettings() {
        return openSettings(null);
    }

    /** Opens the settings with the intent that asks for one of its screens. */
    protected SettingsActivity openSettings(Intent intent) {
        // The launcher is started first, so the settings open over a running home screen.
        launcher = Robolectric.buildActivity(ProjektLauncher.class).setup();
        // A null intent opens the main settings page.
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        return settings.get();
    }

    /** Closes both activities, so that no receiver of theirs stays registered for the next test. */
    @After
    public void close() {
        // The settings are closed before the launcher, the reverse of the order they were opened
        // in.
        settings.pause().stop().destroy();
        launcher.pause().stop().destroy();
    }

    protected static void idle() {
        // Runs every task posted to the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(SettingsActivity activity, String key) {
        ((PreferenceFragmentCompat) activity.getCurrentFragment()).findPreference(key).performClick();
        idle();
    }

    /**
     * Button ids for press().
     */
    protected static final int OK = DialogInterface.BUTTON_POSITIVE;
    protected static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;

    /** Presses a button of the dialog shown last. */
    protected static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    protected static String title(SettingsActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }
}
