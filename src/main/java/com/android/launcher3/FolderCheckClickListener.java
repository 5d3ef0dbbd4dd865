/*
 * Click listener that forwards each click to the owning FolderAdapter's onFolderClick.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.CheckBox;

import projekt.launcher.providers.DrawerFolderInfo;

public final class FolderCheckClickListener implements View.OnClickListener {
    public final DrawerFolderCustomizeFragment.FolderAdapter owner;
    public final CheckBox checkBox;
    public final DrawerFolderInfo folderInfo;

    public FolderCheckClickListener(DrawerFolderCustomizeFragment.FolderAdapter owner, CheckBox checkBox, DrawerFolderInfo item) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.folderInfo = item;
    }

    @Override
    public final void onClick(View view) {
        // checkBox and folderInfo are the values fixed when this listener was built, not read from
        // the clicked view, which is passed last.
        owner.onFolderClick(checkBox, folderInfo, view);
    }
}
