/*
 * Lets a canvas-drawing callback paint one item's icon: it keeps a drawer, a bitmap and the item
 * info, then passes all three plus the target canvas to the drawer when draw is called.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapDrawCallback implements CanvasDrawing.Drawing {
    public final IconFactory iconDrawer;
    public final android.graphics.Bitmap bitmap;
    public final ItemInfoWithIcon itemInfo;

    public BitmapDrawCallback(IconFactory iconDrawer, android.graphics.Bitmap bitmap, ItemInfoWithIcon itemInfo) {
        this.iconDrawer = iconDrawer;
        this.bitmap = bitmap;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void draw(android.graphics.Canvas canvas) {
        iconDrawer.drawItemIcon(bitmap, itemInfo, canvas);
    }
}
