// Stands in for Launcher3's SystemShortcut: an entry of the long-press popup, with its icon, label and action.
package com.android.launcher3;

import android.view.View;

public abstract class SystemShortcut {

    public final int iconResId;
    public final int labelResId;

    public SystemShortcut(int iconResId, int labelResId) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    public abstract View.OnClickListener getOnClickListener(Launcher launcher, ItemInfo itemInfo);
}
