package com.android.launcher3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(Resources resources1) {
        // Null resources fail here, at construction, rather than later during a transcode.
        Preconditions.checkNotNull(resources1, "Argument must not be null");
        this.resources = resources1;
    }

    @Override
    public DecodedResource<BitmapDrawable> transcode(DecodedResource<Bitmap> toTranscode,
            DecodeOptions options) {
        // Wraps the decoded bitmap with these resources, and the options are not consulted.
        return BitmapDrawableResource.obtain(this.resources, toTranscode);
    }
}
