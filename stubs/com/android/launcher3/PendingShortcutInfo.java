// Stands in for Launcher3's PendingAddShortcutInfo: a shortcut being dragged from the picker, not yet made by its config activity.
package com.android.launcher3;

import android.content.ComponentName;

import com.android.launcher3.compat.ShortcutConfigActivityInfo;

public class PendingShortcutInfo extends ItemInfo {

    public final ShortcutConfigActivityInfo activityInfo;
    public final ComponentName componentName;

    public PendingShortcutInfo(ShortcutConfigActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        componentName = activityInfo.getComponent();
        user = activityInfo.getUser();
        itemType = 1;
    }
}
