package com.android.launcher3;

public final class GlideGifOptions {
    /**
     * Options are keyed by these strings. When unset, the DEFAULT format is used and animation
     * stays on.
     */
    public static final GlideOption<ImageDecodeFormat> DECODE_FORMAT = GlideOption.of("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", ImageDecodeFormat.DEFAULT);

    public static final GlideOption<Boolean> DISABLE_ANIMATION = GlideOption.of("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
