/*
 * Checks the trampoline that opens search results. A VIEW intent whose URI carries a flattened
 * component and a user serial number must start that app with the launcher category and then
 * finish. An intent with a query extra must start a VIEW whose data carries the query as q. A
 * result for an app that LauncherApps does not list must start nothing and show the not-found
 * toast.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.Process;
import android.os.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import projekt.launcher.activities.google.AppLaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    private static final ComponentName APP = new ComponentName("com.example.maps", "com.example.maps.Main");

    private final Context context = RuntimeEnvironment.getApplication();

    private Uri resultUri(ComponentName component) {
        // The serial number of the current user, which AppSearchProvider.fromUri turns back into a
        // UserHandle.
        long user = context.getSystemService(UserManager.class).getSerialNumberForUser(Process.myUserHandle());
        // Builds the same parameters that AppSearchProvider.fromUri reads: component holds the
        // full flattened name, user holds the serial number.
        return Uri.parse("content://projekt.launcher.appsearch/apps").buildUpon()
                .appendQueryParameter("component", component.flattenToString())
                .appendQueryParameter("user", String.valueOf(user)).build();
    }

    private Activity launch(Intent intent) {
        return Robolectric.buildActivity(AppLaunchActivity.class, intent).setup().get();
    }

    @Test
    public void searchResultOpensItsAppAndAQueryOpensTheSearch() throws Exception {
        // The activity that the result names, with just enough set for LauncherApps to list it
        // under its package.
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = APP.getPackageName();
        activity.name = APP.getClassName();
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = APP.getPackageName();
        // LauncherActivityInfo and its internal class offer no public constructors in the SDK, so
        // both are built by reflection.
        Class<?> internal = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(internal, ReflectionHelpers.callConstructor(internal,
                        ClassParameter.from(ActivityInfo.class, activity),
                        ClassParameter.from(IncrementalStatesInfo.class, null),
                        ClassParameter.from(android.os.UserHandle.class, Process.myUserHandle()))));
        // Registers the app with the shadow LauncherApps, so that getActivityList finds it for
        // this package and user.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);

        Activity trampoline = launch(new Intent(Intent.ACTION_VIEW, resultUri(APP)));
        assertTrue(trampoline.isFinishing());
        Intent started = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(APP, started.getComponent());
        // The app is started the way the launcher opens it, with the launcher category.
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));

        // An intent without data but with a query extra must open the search instead.
        Intent search = shadowOf(launch(new Intent().putExtra("query", "maps"))).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("maps", search.getData().getQueryParameter("q"));
    }

    @Test
    public void resultForAnAppThatIsNotInstalledOpensNothing() {
        // Nothing is registered here, so no activity matches the component and the trampoline ends
        // with the not-found toast.
        Activity trampoline = launch(new Intent(Intent.ACTION_VIEW, resultUri(APP)));
        assertTrue(trampoline.isFinishing());
        assertNull(shadowOf(trampoline).getNextStartedActivity());
        assertEquals(context.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }
}
