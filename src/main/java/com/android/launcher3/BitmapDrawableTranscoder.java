/*
 * Converts decoded Bitmap resources into BitmapDrawable resources for Glide's transcoding step,
 * building each drawable against the Resources passed to the constructor.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        // A null Resources fails here at construction with this message instead of later during
        // transcoding.
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode,
            Options options) {
        // Options are ignored; the bitmap resource is wrapped so the drawable is only created when
        // requested.
        return LazyBitmapDrawableResource.obtain(this.resources, toTranscode);
    }
}
