/*
 * Defers drawing a folder-cover badge. The constructor captures the factory, the bitmap, the
 * indicator layers and their size, and when the renderer calls draw with its canvas they are all
 * passed to the factory's drawLayerBadge. The fields are final, so each task draws one fixed
 * badge.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;

/**
 * Draws an icon with the folder-cover indicator in its corner, when the bitmap renderer asks.
 */
public final class FolderIndicatorTask implements CanvasDrawing.Drawing {

    public final IconFactory factory;
    public final boolean isForOreo;
    public final Bitmap bitmap;
    public final LayerDrawable indicator;
    public final int indicatorSize;

    public FolderIndicatorTask(IconFactory factory, boolean isForOreo, Bitmap bitmap,
            LayerDrawable indicator, int indicatorSize) {
        this.factory = factory;
        this.isForOreo = isForOreo;
        this.bitmap = bitmap;
        this.indicator = indicator;
        this.indicatorSize = indicatorSize;
    }

    @Override
    public void draw(Canvas canvas) {
        factory.drawLayerBadge(isForOreo, bitmap, indicator, indicatorSize, canvas);
    }
}
