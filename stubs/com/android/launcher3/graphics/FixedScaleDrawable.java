// Stands in for Launcher3's FixedScaleDrawable: draws another drawable scaled about its centre.
package com.android.launcher3.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the wrapped drawable scaled about the centre of its own bounds, hands alpha and colour
 * filter to it, and relays its invalidation and scheduling as its own.
 */
public class FixedScaleDrawable extends Drawable implements Drawable.Callback {

    public Drawable mDrawable;
    public float mScaleX = 1;
    public float mScaleY = 1;

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        mDrawable.setBounds(bounds);
        int saveCount = canvas.save();
        canvas.scale(mScaleX, mScaleY, bounds.exactCenterX(), bounds.exactCenterY());
        mDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable == null ? -1 : mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable == null ? -1 : mDrawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
