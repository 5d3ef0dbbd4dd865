// Stands in for Launcher3's BitmapInfo: a rendered icon and its dominant colour.
package com.android.launcher3;

import android.graphics.Bitmap;

public class BitmapInfo {

    public Bitmap icon;
    public int color;

    public static BitmapInfo fromBitmap(Bitmap bitmap) {
        BitmapInfo info = new BitmapInfo();
        info.icon = bitmap;
        info.color = ColorExtractor.getDominantColor(bitmap, 20);
        return info;
    }
}
