/*
 * Runs the shortcut-action flow end to end under Robolectric. A CREATE_SHORTCUT request must
 * resolve to ActionChooserActivity. Tapping a row finishes the chooser with a shortcut result, and
 * that shortcut's intent must resolve to ActionHandlerActivity, which finishes at once after
 * acting. One test passes the drawer action back to a running launcher and checks its state. The
 * other picks an app in a dialog, then runs the same shortcut for an installed app and for a
 * missing one.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherState;
import com.android.launcher3.WorkerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.ActionHandlerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionShortcutTest extends NewProcessTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the chooser as a launcher does for CREATE_SHORTCUT and taps the action's row. */
    private ActionChooserActivity choose(String label) {
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        // The manifest must route a launcher's create request to the chooser.
        assertEquals(ActionChooserActivity.class.getName(),
                context.getPackageManager().resolveActivity(create, 0).activityInfo.name);
        ActionChooserActivity chooser = Robolectric.buildActivity(ActionChooserActivity.class, create).setup().get();
        // The action list is the first child of the content view, and each of its rows is a
        // TextView.
        RecyclerView list = (RecyclerView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            // Rows are matched by their shown text; if none matches, nothing is clicked and the
            // asserts in shortcut fail.
            if (row.getText().toString().equals(label)) {
                row.performClick();
                break;
            }
        }
        return chooser;
    }

    /** The shortcut the chooser returned: its name, then the intent that it starts. */
    private static Intent shortcut(ActionChooserActivity chooser, String name) {
        // A tap on a row must finish the chooser with its result set.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(name, result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The launch intent that the shortcut fires, read as a typed Intent extra.
        return result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.class);
    }

    private ActionHandlerActivity run(Intent shortcut) {
        assertEquals(ActionHandlerActivity.class.getName(),
                context.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        // The handler acts during setup and must finish without staying on screen.
        ActionHandlerActivity handler = Robolectric.buildActivity(ActionHandlerActivity.class, shortcut).setup().get();
        assertTrue(handler.isFinishing());
        return handler;
    }

    @Test
    public void theChosenActionBecomesAShortcutThatTheHandlerRunsOnTheLauncher() {
        App.getPreferences().edit().putBoolean("pref_first_start", false).commit();
        ActivityController<ProjektLauncher> home = Robolectric.buildActivity(ProjektLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // Lets the work that the launcher posted during setup run before the chooser opens.
        shadowOf(Looper.getMainLooper()).idle();

        ActionChooserActivity chooser = choose("Open app drawer");
        // The chooser's toolbar has nothing to save.
        assertEquals(View.INVISIBLE, chooser.getSupportActionBar().getCustomView().findViewById(R.id.save).getVisibility());
        Intent shortcut = shortcut(chooser, "Open app drawer");
        ActionHandlerActivity handler = run(shortcut);
        // The drawer action does not act in place; it starts a HOME intent, which newIntent then
        // hands to the running launcher.
        Intent toLauncher = shadowOf(handler).getNextStartedActivity();
        assertTrue(toLauncher.hasCategory(Intent.CATEGORY_HOME));
        home.newIntent(toLauncher);
        // A second of looper time lets the state change to the drawer finish before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(LauncherState.ALL_APPS, home.get().stateManager.state);
    }

    @Test
    public void anAppShortcutStartsThePickedAppAndOneForAMissingAppSaysSo() {
        ComponentName maps = GesturesTest.installStartable("com.example.maps", "Maps");
        ActionChooserActivity chooser = choose("Open an app");
        // The app list dialog appears only after the worker looper and then the main looper have
        // run, hence the two idles in this order.
        shadowOf(WorkerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog apps = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first row; the name check that follows expects it to be Maps.
        apps.getListView().performItemClick(null, 0, 0);
        Intent shortcut = shortcut(chooser, "App: Maps");

        Intent started = shadowOf(run(shortcut)).getNextStartedActivity();
        assertEquals(maps, started.getComponent());

        // The same shortcut, pointed at a package that is not installed: the handler must start
        // nothing and show the not-found toast.
        shortcut.putExtra("package", "com.example.gone");
        assertNull(shadowOf(run(shortcut)).getNextStartedActivity());
        assertEquals(context.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }
}
