package com.android.launcher3;

import android.content.res.Resources;

import projekt.launcher.R;

/**
 * Values of the launcher's resources.
 */
public final class ResourceUtils {

    /** The alpha (0 to 255) of the drawer's background under the gradient glow. */
    public static int getDynamicScrimColor(Resources res) {
        // Returns the alpha alone as an int, not a packed ARGB color.
        return res.getInteger(R.integer.extracted_color_gradient_alpha);
    }
}
