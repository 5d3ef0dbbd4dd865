// Stands in for the bitmap pool (unidentified library) whose recycler returns bitmaps to its owner.
package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class BitmapCache {
    /** Recycled bitmaps, ready for reuse; lock the list to touch it. */
    public final List<Bitmap> bitmaps = new ArrayList<>();

    public class Recycler {
        public final BitmapCache owner = BitmapCache.this;
    }
}
