// Stands in for Launcher3's RotationHelper: holds the screen's rotation still while the launcher's state asks for it, as during a drag.
package com.android.launcher3;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class RotationHelper {

    public static final int REQUEST_NONE = 0;
    public static final int REQUEST_LOCK = 2;

    private final Activity activity;

    public RotationHelper(Activity activity) {
        this.activity = activity;
    }

    /** Locks the rotation for REQUEST_LOCK; otherwise it follows the sensor again. */
    public void logState(int request) {
        activity.setRequestedOrientation(request == REQUEST_LOCK
                ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
