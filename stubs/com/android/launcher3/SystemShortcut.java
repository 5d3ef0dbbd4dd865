// Stands in for Launcher3's SystemShortcut: an entry of the long-press popup, with its icon, label and action.
package com.android.launcher3;

import android.view.View;

import projekt.launcher.R;
import projekt.launcher.views.EditBottomSheet;

public abstract class SystemShortcut {

    public final int iconResId;
    public final int labelResId;

    public SystemShortcut(int iconResId, int labelResId) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    public abstract View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo);

    /** The entry that opens the app's edit sheet for the item. */
    public static class Edit extends SystemShortcut {

        public Edit() {
            super(R.drawable.ic_edit, R.string.edit_item);
        }

        @Override
        public View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo) {
            return v -> ((EditBottomSheet) launcher.getLayoutInflater()
                    .inflate(R.layout.edit_bottom_sheet, launcher.dragLayer, false)).populateAndShow(itemInfo);
        }
    }
}
