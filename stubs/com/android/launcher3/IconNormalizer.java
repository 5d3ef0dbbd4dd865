// Stands in for Launcher3's IconNormalizer: measures how much of its square an icon covers and whether it already has a given shape.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class IconNormalizer {

    /** Icons are measured at this size; shapes are given in a 100 x 100 viewport. */
    private static final int SIZE = 96;
    private static final float SHAPE_VIEWPORT = 100f;
    /** Launcher3's largest area an icon may cover before it is scaled down (a circle's share). */
    private static final float MAX_AREA_FACTOR = 380f / 576;
    /** An icon has the shape when at most this share of its bounds differs from it. */
    private static final float PIXEL_DIFF_THRESHOLD = 0.005f;

    private static IconNormalizer sInstance;
    private static Context sContext;

    private final Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ALPHA_8);
    private final Canvas canvas = new Canvas(bitmap);
    private final Paint xorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconNormalizer(Context context) {
        xorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
    }

    /** The shared normalizer, made once for each application context. */
    public static synchronized IconNormalizer getInstance(Context context) {
        if (sInstance == null || sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sInstance = new IconNormalizer(sContext);
        }
        return sInstance;
    }

    /**
     * Returns the scale that brings the icon's covered area down to a circle's share of the square.
     * outBounds (when given) gets the free space on each side as fractions of the size; outMaskShape
     * (when given with a shape) tells whether the icon already fills exactly that shape.
     */
    public synchronized float getScale(Drawable d, RectF outBounds, Path shapePath, boolean[] outMaskShape) {
        bitmap.eraseColor(0);
        Rect oldBounds = new Rect(d.getBounds());
        d.setBounds(0, 0, SIZE, SIZE);
        d.draw(canvas);
        d.setBounds(oldBounds);

        Rect bounds = new Rect(SIZE, SIZE, -1, -1);
        // Area is the raw count of visible pixels here; Launcher3 counts each row between its
        // outermost pixels, made convex.
        int area = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                if (bitmap.getPixel(x, y) >>> 24 > 40) {
                    area++;
                    bounds.union(x, y);
                }
            }
        }
        if (area == 0) {
            if (outBounds != null) {
                outBounds.set(0, 0, 0, 0);
            }
            return 1;
        }
        bounds.right++;
        bounds.bottom++;
        if (outBounds != null) {
            outBounds.set(bounds.left / (float) SIZE, bounds.top / (float) SIZE,
                    1 - bounds.right / (float) SIZE, 1 - bounds.bottom / (float) SIZE);
        }
        if (shapePath != null && outMaskShape != null) {
            Path path = new Path(shapePath);
            Matrix matrix = new Matrix();
            matrix.setScale(bounds.width() / SHAPE_VIEWPORT, bounds.height() / SHAPE_VIEWPORT);
            matrix.postTranslate(bounds.left, bounds.top);
            path.transform(matrix);
            canvas.drawPath(path, xorPaint);
            int diff = 0;
            for (int y = bounds.top; y < bounds.bottom; y++) {
                for (int x = bounds.left; x < bounds.right; x++) {
                    if (bitmap.getPixel(x, y) >>> 24 > 40) {
                        diff++;
                    }
                }
            }
            outMaskShape[0] = diff <= PIXEL_DIFF_THRESHOLD * bounds.width() * bounds.height();
        }
        float areaFactor = area / (float) (SIZE * SIZE);
        return areaFactor > MAX_AREA_FACTOR ? (float) Math.sqrt(MAX_AREA_FACTOR / areaFactor) : 1;
    }
}
