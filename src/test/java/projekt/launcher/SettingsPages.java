package projekt.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import projekt.launcher.activities.SettingsActivity;

/** Test host: the settings over a running launcher, and taps on their rows and dialogs. */
public final class SettingsPages {

    /**
     * setup() runs create, start and resume. The idle after it lets fragment commits posted during
     * start run before the caller reads the current fragment.
     */
    static SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return settings;
    }

    static void idle() {
        // Robolectric's paused main looper runs posted work only when idled, so clicks, fragment
        // commits and dialogs take effect only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the current screen and returns the screen that is shown then. */
    static Fragment tap(SettingsActivity settings, String key) {
        ((PreferenceFragmentCompat) settings.getCurrentFragment()).findPreference(key).performClick();
        // The click commits the next screen later. Without idling, getCurrentFragment still
        // returns the screen that was tapped.
        idle();
        return settings.getCurrentFragment();
    }

    /** Lays the list out on a phone's screen, so that its rows exist. */
    public static RecyclerView layOut(RecyclerView list) {
        // A RecyclerView makes its child rows only during layout. Only rows that fit in 720x2560
        // px are created.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    /** The list of the dialog shown last. */
    static ListView dialogList() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Chooses the row of the dialog shown last. */
    static void choose(int position) {
        // No row view is passed, and the position doubles as the row id.
        dialogList().performItemClick(null, position, position);
        idle();
    }
}
