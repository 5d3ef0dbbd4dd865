// Stands in for Launcher3's ShadowGenerator: the soft key and ambient shadows under icons and badges.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.graphics.ColorUtils;

public class ShadowGenerator {

    /** Blur radius and key shadow drop, as fractions of the icon size (Launcher3's values). */
    public static final float BLUR_FACTOR = 0.5f / 48;
    public static final float KEY_SHADOW_DISTANCE = 1f / 48;
    private static final float HALF_DISTANCE = 0.5f;
    private static final int KEY_SHADOW_ALPHA = 61;
    private static final int AMBIENT_SHADOW_ALPHA = 30;

    private final int iconSize;
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ShadowGenerator(Context context) {
        iconSize = LauncherAppState.getInvariantDeviceProfile(context).iconBitmapSize;
        blurPaint.setMaskFilter(new BlurMaskFilter(iconSize * BLUR_FACTOR, BlurMaskFilter.Blur.NORMAL));
    }

    /** Draws the icon's ambient shadow, its key shadow a little lower, then the icon itself. */
    public synchronized void draw(Bitmap icon, Canvas out) {
        int[] offset = new int[2];
        Bitmap shadow = icon.extractAlpha(blurPaint, offset);
        drawPaint.setAlpha(AMBIENT_SHADOW_ALPHA);
        out.drawBitmap(shadow, offset[0], offset[1], drawPaint);
        drawPaint.setAlpha(KEY_SHADOW_ALPHA);
        out.drawBitmap(shadow, offset[0], offset[1] + KEY_SHADOW_DISTANCE * iconSize, drawPaint);
        drawPaint.setAlpha(255);
        out.drawBitmap(icon, 0, 0, drawPaint);
    }

    /** The scale that leaves room for the shadow around an icon with the given relative bounds. */
    public static float getSize(RectF bounds) {
        float scale = 1;
        float minSide = Math.min(Math.min(bounds.left, bounds.right), bounds.top);
        if (minSide < BLUR_FACTOR) {
            scale = (HALF_DISTANCE - BLUR_FACTOR) / (HALF_DISTANCE - minSide);
        }
        float bottomSpace = BLUR_FACTOR + KEY_SHADOW_DISTANCE;
        if (bounds.bottom < bottomSpace) {
            scale = Math.min(scale, (HALF_DISTANCE - bottomSpace) / (HALF_DISTANCE - bounds.bottom));
        }
        return scale;
    }

    /** Draws a shadowed pill, such as the shadow of a badge. */
    public static class Builder {

        public final int color;
        public float shadowBlur;
        public float keyShadowDistance;
        public float radius;
        public final RectF bounds = new RectF();

        public Builder(int color) {
            this.color = color;
        }

        public Bitmap createPill(int width, int height, float radius) {
            this.radius = radius;
            int centerX = Math.round(width / 2f + shadowBlur);
            int centerY = Math.round(radius + shadowBlur + keyShadowDistance);
            int center = Math.max(centerX, centerY);
            bounds.set(0, 0, width, height);
            bounds.offsetTo(center - width / 2f, center - height / 2f);
            // Draws into a software ARGB_8888 bitmap, where Launcher3 renders the pill through its
            // BitmapRenderer, which can give a hardware bitmap.
            Bitmap result = Bitmap.createBitmap(center * 2, center * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColor(color);
            paint.setShadowLayer(shadowBlur, 0, keyShadowDistance,
                    ColorUtils.setAlphaComponent(Color.BLACK, KEY_SHADOW_ALPHA));
            canvas.drawRoundRect(bounds, radius, radius, paint);
            paint.setShadowLayer(shadowBlur, 0, 0,
                    ColorUtils.setAlphaComponent(Color.BLACK, AMBIENT_SHADOW_ALPHA));
            canvas.drawRoundRect(bounds, radius, radius, paint);
            return result;
        }
    }
}
