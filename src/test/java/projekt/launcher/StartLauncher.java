/*
 * Boots one activity of the launcher under Robolectric the way Android would resolve it, then
 * captures and describes what it draws. start first installs thirteen apps through InstalledApps
 * and builds an intent from the start system property. It resolves that intent within the app's
 * own package, builds and idles the activity, and can replay an upward swipe. It then draws the
 * decor view into a bitmap saved under target/. print walks the view tree depth first and writes
 * one indented line for each visible view.
 */
package projekt.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not part of the test suite: starts the app under Robolectric as
 * Android would (the HOME intent, or the intent that -Dstart names: a component such as
 * projekt.launcher/.activities.SettingsActivity, or an action), writes a PNG of the window to
 * target/ and prints the views that it shows. The device has the apps a phone comes with; with
 * -Dswipe=up a finger swipes up the screen before the PNG is taken (on the home screen, that opens
 * the app drawer).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The twelve names become packages com.example.<lowercased name>, each with a hue evenly
        // spaced around the colour wheel at saturation 0.7 and value 0.9; with 12 apps, the fifth
        // (i = 4) gets hue 4 * 360 / 12 = 120 degrees.
        String[] apps = {"Phone", "Messages", "Browser", "Camera", "Calendar", "Photos", "Maps",
                "Music", "Files", "Contacts", "Settings", "Weather"};
        for (int i = 0; i < apps.length; i++) {
            InstalledApps.install("com.example." + apps[i].toLowerCase(), apps[i],
                    Color.HSVToColor(new float[]{i * 360f / apps.length, 0.7f, 0.9f}));
        }
        // Clock is installed under an explicit component in its own package rather than a
        // com.example one, coloured dark grey.
        InstalledApps.install(new ComponentName("com.google.android.deskclock",
                "com.android.deskclock.DeskClock"), "Clock", Color.DKGRAY);
        // An absent or empty -Dstart selects the HOME intent, a value containing a slash is parsed
        // as a flattened component, and anything else is used as an action string.
        String target = System.getProperty("start", "");
        Intent intent;
        if (target.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        } else if (target.contains("/")) {
            // unflattenFromString expands a leading dot in the class part against the package, so
            // projekt.launcher/.activities.SettingsActivity names
            // projekt.launcher.activities.SettingsActivity.
            intent = new Intent().setComponent(ComponentName.unflattenFromString(target));
        } else {
            intent = new Intent(target);
        }
        // Pinning the package limits resolution to this app's own activities, so none of the apps
        // installed above can answer.
        intent.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // No match means this app declares no such component or action; failing here gives a
        // readable message instead of a NullPointerException on activityInfo.
        if (info == null) {
            throw new IllegalArgumentException("No activity of the app answers " + intent);
        }
        // The resolved class name is loaded reflectively, and asSubclass throws ClassCastException
        // if the class isn't an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out; the idle that follows runs whatever startup posted to the main
        // looper.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The swipe starts at the horizontal centre, 70% down the content, moves up in five 10 ms
        // steps of a tenth of that start height, and lifts at half of it; with a start of 700 px
        // it passes 630, 560, 490, 420 and 350, then lifts at 350.
        if ("up".equals(System.getProperty("swipe"))) {
            View content = activity.findViewById(android.R.id.content);
            float x = content.getWidth() / 2f;
            float bottom = content.getHeight() * 0.7f;
            long time = SystemClock.uptimeMillis();
            content.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bottom, 0));
            for (int step = 1; step <= 5; step++) {
                content.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10,
                        MotionEvent.ACTION_MOVE, x, bottom - step * bottom / 10, 0));
            }
            content.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, bottom / 2, 0));
            // A second of simulated time lets animations set off by the gesture settle before the
            // frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which under the configured 360x640 dp
        // at xhdpi is at most 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Android draws the wallpaper behind a window that shows it; this device's is a plain dark one.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            canvas.drawColor(0xFF37474F);
        }
        // The wallpaper colour is painted first, so translucent parts of the window show it rather
        // than transparent pixels.
        root.draw(canvas);
        // The name comes from the activity's simple name, so a later run of the same activity
        // overwrites its PNG; the target directory must already exist, or FileOutputStream throws.
        File png = new File("target", "screen-" + activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 doesn't change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An activity that called finish while starting is marked, so the output isn't taken for a
        // live screen.
        System.out.println("Started " + activityClass.getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("Window " + root.getWidth() + "x" + root.getHeight() + " written to " + png.getPath());
        print(root, "");
    }

    /**
     * A view that isn't VISIBLE is skipped together with all of its descendants, so INVISIBLE and
     * GONE subtrees never print.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only views with an id get a #name; NO_ID views print their class alone.
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // ids made at run time have no name
            }
        }
        // Empty text is left out, so a blank TextView prints like any other view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Bounds are written as left,top relative to the parent, then width x height in pixels,
        // for example [16,8 200x48].
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
