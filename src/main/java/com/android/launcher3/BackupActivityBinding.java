/*
 * Holds the views of the backup screen, each looked up once by id from the inflated layout, so
 * callers reach them as fields. Instances come only from inflate, which returns the root detached
 * for the caller to place.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import projekt.launcher.R;

/**
 * View binding of backup_activity.xml: the new backup's name, preview, parts to save and start button.
 */
public final class BackupActivityBinding {
    public final View root;
    public final EditText backupName;
    public final ImageView previewImage;
    public final CheckBox checkboxWallpaper;
    public final CheckBox checkboxSettings;
    public final CheckBox checkboxHomescreen;
    public final Button backupStart;
    public final ProgressBar backupProgress;

    /**
     * Private, so every field refers to a view of the same freshly inflated root.
     */
    private BackupActivityBinding(View root) {
        this.root = root;
        backupName = root.findViewById(R.id.backup_name);
        previewImage = root.findViewById(R.id.preview_image);
        checkboxWallpaper = root.findViewById(R.id.checkbox_wallpaper);
        checkboxSettings = root.findViewById(R.id.checkbox_settings);
        checkboxHomescreen = root.findViewById(R.id.checkbox_homescreen);
        backupStart = root.findViewById(R.id.backup_start);
        backupProgress = root.findViewById(R.id.backup_progress);
    }

    public static BackupActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root comes back detached, and the layout_
        // attributes of its root element are not kept, since no parent builds layout parameters
        // from them.
        return new BackupActivityBinding(inflater.inflate(R.layout.backup_activity, null, false));
    }
}
