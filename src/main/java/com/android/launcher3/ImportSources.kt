package com.android.launcher3

import android.content.Intent
import android.content.pm.ActivityInfo
import projekt.launcher.App

/** The launchers that a home screen can be imported from: the other home apps on the device. */
object ImportSources {
    /**
     * This is worked out afresh on every read, so a newly installed home app appears. This
     * launcher's own package is always left out.
     */
    val backupPackages: List<ActivityInfo>
        get() {
            val app = App.getInstance()
            return app.packageManager
                .queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
                .map { it.activityInfo }
                .filter { it.packageName != app.packageName }
        }
}
