/*
 * Declares two Glide options for GIF loading, each under a fixed key: the decode format and a flag
 * that turns off animation.
 */
package com.android.launcher3;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GlideGifOptions {
    public static final Option<DecodeFormat> DECODE_FORMAT = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    /**
     * The default is false, so animation stays on unless a request sets this option.
     */
    public static final Option<Boolean> DISABLE_ANIMATION = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
