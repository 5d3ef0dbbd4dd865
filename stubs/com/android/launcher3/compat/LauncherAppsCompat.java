// Stands in for Launcher3's LauncherAppsCompat: the launcher's one wrapper around the platform LauncherApps service.
package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;

import java.util.List;

public class LauncherAppsCompat {

    private static final Object sInstanceLock = new Object();
    private static LauncherAppsCompat sInstance;

    public static LauncherAppsCompat getInstance(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new LauncherAppsCompat(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    /** The launchable activities of the user, of one package or of all when packageName is null. */
    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        return mLauncherApps.getActivityList(packageName, user);
    }

    /** Tells the callback of the apps that are installed, changed or removed in each profile. */
    public void addOnAppsChangedCallback(LauncherApps.Callback callback) {
        mLauncherApps.registerCallback(callback);
    }

    /** Starts the app's main activity in the given profile. */
    public void startActivityForProfile(ComponentName component, UserHandle user,
            Rect sourceBounds, Bundle opts) {
        mLauncherApps.startMainActivity(component, user, sourceBounds, opts);
    }

    /** The user's launchable activity that the intent names, or null when there is none. */
    public LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        // This stub scans the package's activity list for the intent's component, so an intent
        // without one gives null; Launcher3 asks LauncherApps.resolveActivity.
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component == null) {
            return null;
        }
        for (LauncherActivityInfo info : getActivityList(component.getPackageName(), user)) {
            if (info.getComponentName().equals(component)) {
                return info;
            }
        }
        return null;
    }

    /** Runs the launch of the component when it is a launchable activity of the user's own profile. */
    public void launchComponent(ComponentName component, Runnable launch) {
        if (resolveActivity(new Intent().setComponent(component), Process.myUserHandle()) != null) {
            launch.run();
        }
    }
}
