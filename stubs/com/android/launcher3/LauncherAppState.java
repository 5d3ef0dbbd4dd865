// Stand-in for Launcher3's LauncherAppState: the process-wide launcher state.
package com.android.launcher3;

import android.content.Context;

import projekt.launcher.R;

public class LauncherAppState {

    public static LauncherAppState INSTANCE;

    public final Context context;
    public final InvariantDeviceProfile invariantDeviceProfile;
    public final IconPackManager iconPackManager;
    public final IconCache iconCache;
    public final LauncherModel model;
    public final LauncherProvider launcherProvider;
    public final WidgetCache widgetCache;
    /** The running launcher activity, set while it exists. */
    public Launcher launcher;

    private LauncherAppState(Context context) {
        INSTANCE = this;
        this.context = context;
        this.invariantDeviceProfile = new InvariantDeviceProfile(context);
        this.iconPackManager = new IconPackManager(context);
        this.iconCache = new IconCache(context, invariantDeviceProfile);
        this.model = new LauncherModel(context, ConnectivityUtils.createOverridableInstance(
                AppFilter.class, context, R.string.app_filter_class), iconCache);
        this.launcherProvider = new LauncherProvider(context);
        this.widgetCache = new WidgetCache(context);
    }

    /** The state of the application; made once for each application context. */
    public static LauncherAppState getInstance(Context context) {
        // Unlike Launcher3, which keeps a single state per process and builds it on the main
        // thread, this stub makes a new state whenever the application context differs, on any
        // thread.
        if (INSTANCE == null || INSTANCE.context != context.getApplicationContext()) {
            new LauncherAppState(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public static LauncherAppState getInstanceNoCreate() {
        return INSTANCE;
    }

    public static InvariantDeviceProfile getInvariantDeviceProfile(Context context) {
        return getInstance(context).invariantDeviceProfile;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return invariantDeviceProfile;
    }

    /** The device profile of the context's display. */
    public DeviceProfile getDeviceProfile(Context context) {
        return invariantDeviceProfile.getDeviceProfile(context);
    }

    public IconPackManager getIconPackManager() {
        return iconPackManager;
    }

    public Context getContext() {
        return context;
    }
}
