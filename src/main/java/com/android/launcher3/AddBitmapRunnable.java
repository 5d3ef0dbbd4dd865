/*
 * Returns a bitmap to a recycler's owner pool: when run, it appends the bitmap to the owner's
 * bitmaps collection while holding that collection's lock.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

public class AddBitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final BitmapCache.Recycler recycler;

    public AddBitmapRunnable(BitmapCache.Recycler recycler, Bitmap bitmap) {
        this.recycler = recycler;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        synchronized (this.recycler.owner.bitmaps) {
            this.recycler.owner.bitmaps.add(this.bitmap);
        }
    }
}
