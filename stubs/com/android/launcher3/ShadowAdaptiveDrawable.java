// Stands in for the adaptive icon drawable of Launcher3's forks: a background and a foreground layer clipped to a chosen shape.
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShadowAdaptiveDrawable extends Drawable {

    /** Like AdaptiveIconDrawable, the layers extend a quarter beyond the visible shape on each side. */
    private static final float EXTRA_INSET_PERCENTAGE = 1 / 4f;
    private static final float SHAPE_VIEWPORT = 100f;

    private final Drawable background;
    private final Drawable foreground;
    /** The shape in a 100 x 100 viewport. */
    private final Path shape;
    private final Path scaledShape = new Path();

    public ShadowAdaptiveDrawable(Drawable background, Drawable foreground, Path shape) {
        this.background = background;
        this.foreground = foreground;
        this.shape = shape;
    }

    /** The shape the layers are clipped to, in a 100 x 100 viewport. */
    public Path getPathSize() {
        return shape;
    }

    public Drawable getForegroundDrawable() {
        return foreground;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Matrix matrix = new Matrix();
        matrix.setScale(bounds.width() / SHAPE_VIEWPORT, bounds.height() / SHAPE_VIEWPORT);
        matrix.postTranslate(bounds.left, bounds.top);
        shape.transform(matrix, scaledShape);
        int insetX = Math.round(bounds.width() * EXTRA_INSET_PERCENTAGE);
        int insetY = Math.round(bounds.height() * EXTRA_INSET_PERCENTAGE);
        Rect layerBounds = new Rect(bounds.left - insetX, bounds.top - insetY,
                bounds.right + insetX, bounds.bottom + insetY);
        if (background != null) {
            background.setBounds(layerBounds);
        }
        if (foreground != null) {
            foreground.setBounds(layerBounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.clipPath(scaledShape);
        if (background != null) {
            background.draw(canvas);
        }
        if (foreground != null) {
            foreground.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getIntrinsicWidth() {
        // Only the foreground's size counts here, and it is rounded; AdaptiveIconDrawable takes
        // the larger size of its layers and truncates. A 108 px foreground gives 108 / 1.5 = 72.
        return foreground == null ? -1 : Math.round(foreground.getIntrinsicWidth() / (1 + 2 * EXTRA_INSET_PERCENTAGE));
    }

    @Override
    public int getIntrinsicHeight() {
        return foreground == null ? -1 : Math.round(foreground.getIntrinsicHeight() / (1 + 2 * EXTRA_INSET_PERCENTAGE));
    }

    @Override
    public void setAlpha(int alpha) {
        if (background != null) background.setAlpha(alpha);
        if (foreground != null) foreground.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (background != null) background.setColorFilter(colorFilter);
        if (foreground != null) foreground.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
