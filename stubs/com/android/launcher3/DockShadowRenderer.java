// Stands in for Launcher3's NinePatchDrawHelper: draws a shadow bitmap stretched to a width, keeping its two ends.
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class DockShadowRenderer {

    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** Draws the whole bitmap height at top, from left to right. */
    public void drawShadow(Bitmap bitmap, Canvas canvas, float left, float top, float right) {
        srcRect.top = 0;
        srcRect.bottom = bitmap.getHeight();
        dstRect.top = top;
        dstRect.bottom = top + bitmap.getHeight();
        drawDockShadow(bitmap, canvas, left, right);
    }

    /** Draws the rows srcRect picks into dstRect: the left half, the right half, the middle column stretched. */
    public void drawDockShadow(Bitmap bitmap, Canvas canvas, float left, float right) {
        int width = bitmap.getWidth();
        int halfWidth = width / 2;
        drawRegion(bitmap, canvas, 0, halfWidth, left, left + halfWidth);
        drawRegion(bitmap, canvas, halfWidth, width, right - halfWidth, right);
        drawRegion(bitmap, canvas, halfWidth - 1, halfWidth, left + halfWidth, right - halfWidth);
    }

    private void drawRegion(Bitmap bitmap, Canvas canvas, int srcLeft, int srcRight, float dstLeft, float dstRight) {
        srcRect.left = srcLeft;
        srcRect.right = srcRight;
        dstRect.left = dstLeft;
        dstRect.right = dstRight;
        canvas.drawBitmap(bitmap, srcRect, dstRect, shadowPaint);
    }
}
