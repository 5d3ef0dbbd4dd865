// Stands in for Launcher3's LauncherAppTransitionManager: how apps launched from the launcher animate; the app's own comes from app_transition_manager_class.
package com.android.launcher3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import projekt.launcher.R;

public class LauncherAppTransitionManager {

    public static LauncherAppTransitionManager newInstance(Context context) {
        return ConnectivityUtils.createOverridableInstance(LauncherAppTransitionManager.class,
                context, R.string.app_transition_manager_class);
    }

    /** The options of an app launch from the view; none without a launch animation. */
    public Bundle getActivityLaunchOptions(Launcher launcher, View v) {
        return null;
    }
}
