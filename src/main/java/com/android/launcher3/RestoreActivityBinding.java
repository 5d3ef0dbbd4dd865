/*
 * Inflates restore_activity and resolves each of its six views by id once, in the constructor, so
 * callers reach them as final fields.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import projekt.launcher.R;

/**
 * View binding of restore_activity.xml: a backup's preview, the parts it holds and the apply button.
 */
public final class RestoreActivityBinding {
    public final View root;
    public final ImageView previewImage;
    /**
     * RestoreCoroutine reads these three checkboxes to choose which parts of the backup are
     * restored: wallpaper, settings and home screen.
     */
    public final CheckBox checkboxWallpaper;
    public final CheckBox checkboxSettings;
    public final CheckBox checkboxHomescreen;
    public final Button backupApply;
    public final ProgressBar backupProgress;

    private RestoreActivityBinding(View root) {
        this.root = root;
        previewImage = root.findViewById(R.id.preview_image);
        checkboxWallpaper = root.findViewById(R.id.checkbox_wallpaper);
        checkboxSettings = root.findViewById(R.id.checkbox_settings);
        checkboxHomescreen = root.findViewById(R.id.checkbox_homescreen);
        backupApply = root.findViewById(R.id.backup_apply);
        backupProgress = root.findViewById(R.id.backup_progress);
    }

    public static RestoreActivityBinding inflate(LayoutInflater inflater) {
        // Inflates detached from any parent, so the caller must set root as content or add it to a
        // view.
        return new RestoreActivityBinding(inflater.inflate(R.layout.restore_activity, null, false));
    }
}
