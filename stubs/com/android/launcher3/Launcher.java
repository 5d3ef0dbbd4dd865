// Stand-in for Launcher3's Launcher: the home activity; shows the workspace, the dock and the app drawer, and binds the apps the model loads.
package com.android.launcher3;

import android.appwidget.AppWidgetHostView;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.quickstep.OverviewCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import projekt.launcher.App;
import projekt.launcher.R;

public class Launcher extends AppCompatActivity implements LauncherModel.Callbacks {

    public LauncherAppState appState;
    public DeviceProfile deviceProfile;
    public View rootView;
    public DragLayer dragLayer;
    public Workspace workspace;
    public Hotseat hotseat;
    public AllAppsContainerView appsView;
    public AllAppsTransitionController allAppsController;
    public StateManager stateManager;
    public AccessibilityManager accessibilityManager;
    public LauncherAppTransitionManager appTransitionManager;
    public OverviewCallbacks overviewCallbacks;
    public final RotationHelper stateLogger = new RotationHelper(this);
    public final IconClickListener iconClickListener = new IconClickListener(this);
    public final SearchHelper searchHelper = new SearchHelper(this);
    /** The Google feed's client, once its service connects. */
    public FeedHolder.FeedCallback feedCallback;
    /** Whether the dock keeps the touches that start on it from the home-screen gestures. */
    public boolean interceptEnabled = true;
    private SystemBarStateManager systemUiController;
    private final UserEventDispatcher userEventDispatcher = new UserEventDispatcher();
    private final List<DeviceProfile.OnDeviceProfileChangeListener> deviceProfileChangeListeners = new ArrayList<>();
    /** Set until the model first binds the apps. */
    private boolean workspaceLoading = true;
    /** Set from onStart to onStop. */
    private boolean started;
    /** Flags of what hides the launcher while it is started, such as an app opening over it. */
    private int forceInvisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = LauncherAppState.getInstance(this);
        appState.launcher = this;
        deviceProfile = appState.getInvariantDeviceProfile().getDeviceProfile(this);
        accessibilityManager = getSystemService(AccessibilityManager.class);
        systemUiController = new SystemBarStateManager(getWindow());
        stateManager = new StateManager(this);
        allAppsController = new AllAppsTransitionController(this);
        appTransitionManager = LauncherAppTransitionManager.newInstance(this);
        overviewCallbacks = OverviewCallbacks.get(this);
        setContentView(R.layout.launcher);
        // The bars that the Behaviour page hides (both, the navigation bar, the status bar) show again for a swipe from the edge.
        int[] hiddenBars = {0, View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_FULLSCREEN};
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | hiddenBars[App.getDataStore().getStatusNavigationBars().ordinal()]);
        rootView = findViewById(R.id.launcher);
        dragLayer = (DragLayer) rootView;
        workspace = findViewById(R.id.workspace);
        workspace.page = findViewById(R.id.page_indicator);
        workspace.setOnLongClickListener(PopupLongClickListener.INSTANCE);
        hotseat = findViewById(R.id.hotseat);
        appsView = findViewById(R.id.apps_view);
        DataStore dataStore = App.getDataStore();
        if (dataStore.isWorkspaceSearchBarShown()) {
            ((ViewGroup) findViewById(R.id.search_container_workspace))
                    .addView(new SearchBarView(this, dataStore.getWorkspaceQsbColor()));
        }
        if (dataStore.isDockSearchBarShown()) {
            hotseat.searchContainer.addView(new SearchBarView(this, dataStore.getDockQsbColor()));
        }
        allAppsController.allAppsView = appsView;
        allAppsController.workspaceView = workspace;
        allAppsController.hotseat = hotseat;
        allAppsController.scrimView = findViewById(R.id.scrim_view);
        allAppsController.glowView = findViewById(R.id.glow_view);
        allAppsController.updateBlurredWallpaper();
        dragLayer.setInsets(deviceProfile.insets);
        dragLayer.touchHandlers.add(new TwoFingerSwipeHandler(this, false));
        stateManager.handlers.add(allAppsController);
        stateManager.handlers.add(workspace);
        stateManager.handlers.add(new LauncherRecentsTransitionListener(this));
        for (StateManager.StateHandler handler : stateManager.handlers) {
            handler.onStateSet(stateManager.state);
        }
        appState.model.startLoader(this);
        ClickHandler.handleIntent(this, getIntent(), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        started = false;
        forceInvisible = 0;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appState.launcher == this) {
            appState.launcher = null;
        }
    }

    /** The launcher a view of it belongs to. */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    public LauncherModel getModel() {
        return appState.model;
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    /** The overview: the recent tasks. */
    public View getOverviewPanel() {
        return findViewById(R.id.overview_panel);
    }

    public void addForceInvisibleFlag(int flag) {
        forceInvisible |= flag;
    }

    /** Shows a widget bound to its id on the home screen. */
    public void completeAddAppWidget(int appWidgetId, LauncherWidgetInfo providerInfo, AppWidgetHostView hostView) {
        hostView.setAppWidget(appWidgetId, providerInfo);
        workspace.addView(hostView);
    }

    public SystemBarStateManager getSystemUiController() {
        return systemUiController;
    }

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }

    public void addOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        deviceProfileChangeListeners.add(listener);
    }

    public boolean isWorkspaceLocked() {
        return workspaceLoading;
    }

    public boolean isInOverview() {
        return stateManager.state == LauncherState.OVERVIEW;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isForceInvisible() {
        return forceInvisible != 0;
    }

    /**
     * The dock's options popup is always on; gestures are off while the home screen loads or is not
     * in its normal state, touches are blocked while the state changes; system gestures and strict
     * two-finger swipes follow the navigation mode.
     */
    public boolean hasFeature(LauncherFeature feature) {
        switch (feature) {
            case HOTSEAT_MENU:
                return true;
            case DISABLE_GESTURES:
                return workspaceLoading || stateManager.state != LauncherState.NORMAL;
            case BLOCK_TOUCH:
                return workspace.isInTransition();
            default:
                return ConnectivityUtils.isGestureNavigation();
        }
    }

    /** Starts apps for the launcher's actions, from any context. */
    public static LauncherAppsCompat getAppLauncher(Context context) {
        return LauncherAppsCompat.getInstance(context);
    }

    /** Sorts the apps A to Z; the dock takes the first ones, the workspace and the drawer the rest. */
    @Override
    @SuppressWarnings("unchecked")
    public void bindAllApplications(List<AppInfoItem> apps) {
        // Sorts the caller's list in place; Launcher3's bindAllApplications only hands the apps to
        // the drawer.
        workspaceLoading = false;
        apps.sort(new AppInfoComparator(this));
        int dockCount = Math.min(apps.size(), hotseat.getCapacity());
        hotseat.bindItems(apps.subList(0, dockCount));
        workspace.bindItems(apps.subList(dockCount, apps.size()));
        appsView.setApps(apps);
    }

    /** Shows each app's notification count on its icons, where badges are on. */
    public void updateIconBadges(Map<String, BadgeInfo> badges) {
        boolean badging = App.getDataStore().prefs.getBoolean("pref_icon_badging", true);
        List<View> views = new ArrayList<>();
        views.add(dragLayer);
        while (!views.isEmpty()) {
            View view = views.remove(views.size() - 1);
            if (view instanceof BubbleTextView && view.getTag() instanceof AppInfoItem) {
                String packageName = ((AppInfoItem) view.getTag()).componentName.getPackageName();
                ((BubbleTextView) view).setBadgeInfo(badging ? badges.get(packageName) : null);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    public boolean startActivitySafely(View view, Intent intent, ItemInfo item) {
        // Unlike Launcher3, this stub adds no FLAG_ACTIVITY_NEW_TASK and no source bounds to the
        // intent before starting it.
        try {
            Bundle options = appTransitionManager.getActivityLaunchOptions(this, view);
            if (item == null || Process.myUserHandle().equals(item.user)) {
                startActivity(intent, options);
            } else {
                LauncherAppsCompat.getInstance(this).startActivityForProfile(intent.getComponent(), item.user, null, options);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Unable to launch " + intent, e);
            return false;
        }
    }

    /**
     * Runs the work that the intent carries; else home goes back to the home screen, and pressed on
     * the home screen it runs the home button's gesture action.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean alreadyOnHome = started && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0;
        boolean onHomeScreen = alreadyOnHome && stateManager.state == LauncherState.NORMAL
                && OverlayHolder.getOverlay(this) == null;
        if (ClickHandler.handleIntent(this, intent, alreadyOnHome)) {
            return;
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            stateManager.goToState(LauncherState.NORMAL, true);
            if (onHomeScreen) {
                runGesture("pref_home_down_action", "pref_home_down_package");
            }
        }
    }

    /** Back returns from the drawer or overview; on the home screen it runs the back button's gesture action. */
    @Override
    public void onBackPressed() {
        // Open popups and folders are not closed first here; Launcher3 lets the topmost floating
        // view take back before it changes state.
        if (stateManager.state != LauncherState.NORMAL) {
            stateManager.goToState(stateManager.lastStableState, true);
        } else {
            runGesture("pref_back_down_action", "pref_back_down_package");
        }
    }

    private void runGesture(String actionKey, String packageKey) {
        GestureActionsKt.dispatchHomeGesture(this, actionKey, "", packageKey, false,
                new PointF(deviceProfile.widthPx / 2f, deviceProfile.heightPx / 2f));
    }
}
