/*
 * Checks which components the app filter lets into the launcher's lists. An ordinary app shows,
 * and the launcher's own activity does not. An app or a dashboard marked hidden through the static
 * setters stays out until it is unmarked. One filter instance is asked again after each setter
 * call, so it must see changes made after it was built.
 */
package projekt.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import projekt.launcher.utils.CustomAppFilter;

@RunWith(RobolectricTestRunner.class)
public class CustomAppFilterTest {

    @Test
    public void theLauncherItselfAndHiddenAppsAndDashboardsStayOut() {
        Context context = RuntimeEnvironment.getApplication();
        CustomAppFilter filter = new CustomAppFilter(context);
        ComponentName app = new ComponentName("com.example.app", "com.example.app.Main");
        ComponentName dashboard = new ComponentName("com.example.board", "com.example.board.Main");
        assertTrue(filter.shouldShowApp(app));
        assertFalse(filter.shouldShowApp(new ComponentName(context, ProjektLauncher.class)));

        // Hidden state is keyed by the flattened component string, in package/class form, for apps
        // and dashboards alike.
        CustomAppFilter.setAppHidden(context, app.flattenToString(), true);
        CustomAppFilter.setDashboardHidden(context, dashboard.flattenToString(), true);
        assertFalse(filter.shouldShowApp(app));
        assertFalse(filter.shouldShowApp(dashboard));

        CustomAppFilter.setAppHidden(context, app.flattenToString(), false);
        assertTrue(filter.shouldShowApp(app));
    }
}
