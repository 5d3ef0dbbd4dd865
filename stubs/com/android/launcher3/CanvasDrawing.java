// Stands in for Launcher3's BitmapRenderer: draws into a new bitmap of a given size.
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class CanvasDrawing {

    public interface Drawing {
        void draw(Canvas canvas);
    }

    public static Bitmap createBitmap(int width, int height, Drawing drawing) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawing.draw(new Canvas(result));
        return result;
    }
}
