package com.android.launcher3;

import android.view.View;
import android.widget.CheckBox;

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
        View backupApply = RestoreActivity.getBinding(this.activity).backupApply;
        backupApply.setVisibility(this.inProgress ? View.GONE : View.VISIBLE);
        CheckBox checkboxWallpaper = RestoreActivity.getBinding(this.activity).checkboxWallpaper;
        checkboxWallpaper.setEnabled(!this.inProgress && this.activity.isRestoring);
        CheckBox checkboxSettings = RestoreActivity.getBinding(this.activity).checkboxSettings;
        checkboxSettings.setEnabled(!this.inProgress && this.activity.isLoaded);
        CheckBox checkboxHomescreen = RestoreActivity.getBinding(this.activity).checkboxHomescreen;
        checkboxHomescreen.setEnabled(!this.inProgress && this.activity.isCancelled);
        View backupProgress = RestoreActivity.getBinding(this.activity).backupProgress;
        backupProgress.setVisibility(this.inProgress ? View.VISIBLE : View.GONE);
    }
}
