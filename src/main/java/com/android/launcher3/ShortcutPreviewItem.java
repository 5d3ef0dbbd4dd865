/*
 * Preview item for a shortcut-configuration activity. createPreviewView wraps the activity in a
 * ShortcutConfigActivityInfo whose createShortcutInfo builds the shortcut via
 * InstallShortcutReceiver. It then sets that wrapper, as a PendingShortcutInfo, as the tag of an
 * empty View and returns the view in a PreviewHolder.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.compat.ShortcutConfigActivityInfo;

public class ShortcutPreviewItem extends BasePreviewItem {

    public final LauncherActivityInfo activityInfo;

    public ShortcutPreviewItem(LauncherActivityInfo activityInfo, Rect size) {
        // The rect's width is passed for both of the last two arguments; its height is not used.
        super(size, size.width(), size.width());
        this.activityInfo = activityInfo;
    }

    @Override
    public void onBindPreview(View container, ItemInfo info,
                              DragTarget container1, DragTarget point) {
    }

    @Override
    public PreviewHolder createPreviewView() {
        ShortcutConfigActivityInfo configActivityInfo = new ShortcutConfigActivityInfo.ShortcutConfigActivityInfoVO(activityInfo) {
            @Override
            public ShortcutInfo createShortcutInfo() {
                return InstallShortcutReceiver.fromActivityInfo(ShortcutPreviewItem.this.activityInfo,
                        ShortcutPreviewItem.this.context);
            }
        };
        PendingShortcutInfo info = new PendingShortcutInfo(configActivityInfo);

        View preview = new View(context);
        preview.setTag(info);
        return new PreviewHolder(preview);
    }
}
