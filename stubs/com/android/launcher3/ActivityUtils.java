// Stand-in for Launcher3's RestoreDbTask.setPending: marks the launcher's data as restored, for the next start to take up; kept in the device prefs, which a restore does not overwrite.
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.Context;

public final class ActivityUtils {

    @SuppressLint("ApplySharedPref")
    public static void setRestoring(Context context, boolean isPending) {
        ConnectivityUtils.getDevicePrefs(context).edit().putBoolean("restore_task_pending", isPending).commit();
    }
}
