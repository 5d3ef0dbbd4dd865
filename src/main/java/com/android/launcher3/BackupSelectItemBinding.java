/*
 * Holds the views of one row of the backup list, looked up once by id. Unlike the screen bindings,
 * inflate takes a parent and an attach flag, so an adapter can pass its parent with false, keeping
 * the row's layout parameters while the list does the attaching.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import projekt.launcher.R;

/**
 * View binding of backup_select_item.xml: one backup in the list, with its thumbnail, name and date.
 */
public final class BackupSelectItemBinding {
    public final View root;
    public final ImageView thumbnail;
    public final ProgressBar progressBar;
    public final TextView title;
    public final TextView date;

    private BackupSelectItemBinding(View root) {
        this.root = root;
        thumbnail = root.findViewById(R.id.thumbnail);
        progressBar = root.findViewById(R.id.progress_bar);
        title = root.findViewById(R.id.title);
        date = root.findViewById(R.id.date);
    }

    public static BackupSelectItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new BackupSelectItemBinding(inflater.inflate(R.layout.backup_select_item, parent, attachToParent));
    }
}
