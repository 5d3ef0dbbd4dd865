/*
 * Runnable that switches the restore screen between its in-progress and idle layouts in one pass
 * over the activity's binding. Each checkbox is enabled only when no restore is running and its
 * own activity flag is set.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * Hides the apply button and locks the restore options while a restore is in progress.
 */
public final class RestoreViewsUpdater implements Runnable {

    public final RestoreActivity activity;

    public final boolean inProgress;

    public RestoreViewsUpdater(RestoreActivity activity, boolean inProgress) {
        this.activity = activity;
        this.inProgress = inProgress;
    }

    @Override
    public final void run() {
        RestoreActivity.getBinding(this.activity).backupApply.setVisibility(this.inProgress ? View.GONE : View.VISIBLE);
        // Example: with inProgress false and isRestoring true the wallpaper checkbox is enabled;
        // with inProgress true it is disabled whatever the flag says.
        RestoreActivity.getBinding(this.activity).checkboxWallpaper.setEnabled(!this.inProgress && this.activity.isRestoring);
        RestoreActivity.getBinding(this.activity).checkboxSettings.setEnabled(!this.inProgress && this.activity.isLoaded);
        RestoreActivity.getBinding(this.activity).checkboxHomescreen.setEnabled(!this.inProgress && this.activity.isCancelled);
        RestoreActivity.getBinding(this.activity).backupProgress.setVisibility(this.inProgress ? View.VISIBLE : View.GONE);
    }
}
