/*
 * Checks the launcher's overview and app-launch paths on a launcher built from a home intent.
 * Small helpers make app items for a user, bare views tagged with an item, and workspace pages
 * holding such views, plus one opening app target. The tests then read which views the launch
 * animator moves and what the overview sends to its SystemUiProxy. They also check overview
 * visibility and blur by state, and TaskKeyCache's dump.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.UserHandle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.AppInfoItem;
import com.android.launcher3.LauncherAppTransitionManager;
import com.android.launcher3.LauncherAppTransitionManagerImpl;
import com.android.launcher3.LauncherState;
import com.android.launcher3.RemoteAnimationTargetCompat;
import com.android.launcher3.SystemUiProxy;
import com.android.launcher3.TaskKeyCache;
import com.android.quickstep.TouchInteractionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentsTest {

    private static final ComponentName APP = new ComponentName("com.example.mail", "com.example.mail.Inbox");

    /**
     * JUnit makes a new test instance per test, so each test builds its own launcher.
     */
    private final ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class,
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));

    /**
     * Every item has the same component and differs only by user. Each call returns a new object,
     * so two items are equal in content but not the same object.
     */
    private static AppInfoItem app(UserHandle user) {
        AppInfoItem info = new AppInfoItem();
        info.componentName = APP;
        info.intent = AppInfoItem.createIntent(APP);
        info.user = user;
        return info;
    }

    /**
     * The view has nothing but its tag, which carries the item the launch is about.
     */
    private static View icon(ProjektLauncher launcher, Object tag) {
        View icon = new View(launcher);
        icon.setTag(tag);
        return icon;
    }

    /** Puts an icon of the app on a page of the home screen. */
    private static View addWorkspaceIcon(ProjektLauncher launcher, AppInfoItem info) {
        FrameLayout page = new FrameLayout(launcher);
        View icon = icon(launcher, info);
        page.addView(icon);
        // A page holding the icon is added straight to the workspace as one more child.
        launcher.workspace.addView(page);
        return icon;
    }

    /** The views that the launch animation's icon animators move. */
    private static List<Object> animatedViews(Animator animator) {
        List<Object> views = new ArrayList<>();
        // Only ObjectAnimator children count. Other animators in the set, such as ones for the
        // window, add nothing, so an empty list means no icon moves.
        for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
            if (child instanceof ObjectAnimator) {
                views.add(((ObjectAnimator) child).getTarget());
            }
        }
        return views;
    }

    private static RemoteAnimationTargetCompat[] openingApp() {
        // One target in opening mode covers a 1080 by 1920 window.
        return new RemoteAnimationTargetCompat[] {new RemoteAnimationTargetCompat(7,
                RemoteAnimationTargetCompat.MODE_OPENING, null, new Rect(0, 0, 1080, 1920))};
    }

    @Test
    public void closingTheOverviewSends601WhileTheLauncherIsVisibleAnd0Otherwise() {
        ProjektLauncher launcher = controller.setup().get();
        assertTrue(launcher.overviewCallbacks instanceof HyperionOverviewCallbacks);
        List<Integer> events = new ArrayList<>();
        // The proxy's events go into the list, so their order is the order of the calls.
        launcher.systemUiHolder.systemUiProxy = new SystemUiProxy(events::add);

        // The three closes happen in order: while the launcher is visible, after an app launch
        // hides it, and after it is paused and stopped.
        launcher.overviewCallbacks.closeAllWindows();
        // An app opening over the launcher hides it.
        launcher.appTransitionManager.getActivityLaunchOptions(launcher, icon(launcher, app(android.os.Process.myUserHandle())));
        launcher.overviewCallbacks.closeAllWindows();
        controller.pause().stop();
        launcher.overviewCallbacks.closeAllWindows();

        assertEquals(List.of(601, 0, 0), events);
    }

    @Test
    public void appLaunchAnimatesFromTheWorkspaceIconOfTheLaunchedApp() {
        ProjektLauncher launcher = controller.setup().get();
        View workspaceIcon = addWorkspaceIcon(launcher, app(android.os.Process.myUserHandle()));
        // The drawer shows the app under an item of its own.
        View drawerIcon = icon(launcher, app(android.os.Process.myUserHandle()));

        LauncherAppTransitionManagerImpl manager = (LauncherAppTransitionManagerImpl) launcher.appTransitionManager;
        // Launch options are taken from the drawer's view, yet the animator moves the workspace
        // icon. The match is therefore by item content, not by the same view or object.
        manager.getActivityLaunchOptions(launcher, drawerIcon);

        assertEquals(List.of(workspaceIcon), animatedViews(manager.createLaunchAnimator(openingApp())));
    }

    @Test
    public void withoutReturnToHomeOrAWorkspaceIconOfTheSameUserTheLaunchAnimatesTheWindowOnly() {
        // The preference is written before setup, so the launcher starts with it off.
        App.getDataStore().prefs.edit().putBoolean("pref_animate_return_to_home", false).commit();
        ProjektLauncher launcher = controller.setup().get();
        addWorkspaceIcon(launcher, app(android.os.Process.myUserHandle()));
        LauncherAppTransitionManagerImpl manager = (LauncherAppTransitionManagerImpl) launcher.appTransitionManager;
        manager.getActivityLaunchOptions(launcher, icon(launcher, app(android.os.Process.myUserHandle())));
        assertEquals(List.of(), animatedViews(manager.createLaunchAnimator(openingApp())));

        // With the preference on, the same app of another profile is not the one launched.
        App.getDataStore().prefs.edit().putBoolean("pref_animate_return_to_home", true).commit();
        // A new manager is made so that nothing from the first launch carries over.
        manager = (LauncherAppTransitionManagerImpl) LauncherAppTransitionManager.newInstance(launcher);
        // User 10 differs from the workspace icon's user, so no workspace icon matches.
        manager.getActivityLaunchOptions(launcher, icon(launcher, app(UserHandle.of(10))));
        assertEquals(List.of(), animatedViews(manager.createLaunchAnimator(openingApp())));
    }

    @Test
    public void theOverviewShowsInTheOverviewStateOnlyAndItsBlurWhereTheOverviewBlurIsOn() {
        ProjektLauncher launcher = controller.setup().get();
        View overview = launcher.getOverviewPanel();
        View blur = launcher.findViewById(R.id.blur_view);
        assertEquals(View.GONE, overview.getVisibility());

        launcher.stateManager.goToState(LauncherState.OVERVIEW, false);
        assertEquals(View.VISIBLE, overview.getVisibility());
        // With the overview blur preference off, the blur stays clear in the overview state.
        assertEquals(0f, blur.getAlpha(), 0f);

        launcher.stateManager.goToState(LauncherState.NORMAL, false);
        assertEquals(View.GONE, overview.getVisibility());

        // The overview blur needs the recents service connected.
        App.getDataStore().prefs.edit().putBoolean("pref_enable_overview_blur", true).commit();
        // The service is created before the state change and destroyed after it, and the blur
        // keeps its alpha of 1 from that change.
        ServiceController<TouchInteractionService> recents = Robolectric.buildService(TouchInteractionService.class).create();
        launcher.stateManager.goToState(LauncherState.OVERVIEW, false);
        recents.destroy();
        assertEquals(1f, blur.getAlpha(), 0f);
    }

    @Test
    public void taskKeyCacheDumpsTheEntriesItHolds() {
        TaskKeyCache<String> cache = new TaskKeyCache<>();
        cache.put(3, "mail");
        cache.put(5, "camera");
        // Removing key 3 leaves only the "camera" entry, so the dump lists one entry, indented by
        // two spaces after the empty prefix.
        cache.remove(3);

        StringWriter out = new StringWriter();
        cache.dump("", new PrintWriter(out, true));

        assertEquals("TaskKeyCache numEntries=1\n  camera\n", out.toString());
    }
}
