// Stands in for Launcher3 quickstep's OverviewCallbacks: the overview's hooks, overridden by the app through overview_callbacks_class.
package com.android.quickstep;

import android.content.Context;

import com.android.launcher3.ConnectivityUtils;

import projekt.launcher.R;

public class OverviewCallbacks {

    private static OverviewCallbacks sInstance;

    public static OverviewCallbacks get(Context context) {
        if (sInstance == null) {
            sInstance = ConnectivityUtils.createOverridableInstance(OverviewCallbacks.class,
                    context.getApplicationContext(), R.string.overview_callbacks_class);
        }
        return sInstance;
    }

    /** Called as the overview closes the windows above it; nothing to close by default. */
    public void closeAllWindows() {
    }
}
