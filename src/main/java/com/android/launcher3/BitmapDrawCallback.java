package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Captures the bitmap and item at construction, so the drawing happens later, whenever the
 * renderer invokes draw.
 */
public final class BitmapDrawCallback implements CanvasDrawing.Drawing {
    public final IconFactory iconDrawer;
    public final android.graphics.Bitmap bitmap;
    public final ItemInfoWithIcon itemInfo;

    public BitmapDrawCallback(IconFactory r1, android.graphics.Bitmap r2, ItemInfoWithIcon r3) {
        this.iconDrawer = r1;
        this.bitmap = r2;
        this.itemInfo = r3;
    }

    @Override
    public final void draw(android.graphics.Canvas canvas) {
        iconDrawer.drawItemIcon(bitmap, itemInfo, canvas);
    }
}
