/*
 * Reads the theme's elevation overlay settings once, at construction: whether overlays are
 * enabled, the overlay and surface colors, and the display density. It falls back to false and 0
 * when an attribute does not resolve. All fields are final, so a theme change needs a new
 * instance.
 */
package com.android.launcher3;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import projekt.launcher.R;

public class ElevationOverlayConfig {

    public final boolean elevationOverlayEnabled;
    public final int surfaceColor;
    public final int elevationOverlayColor;
    public final float displayDensity;

    public ElevationOverlayConfig(Context context) {
        elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context,
                R.attr.elevationOverlayEnabled, false);
        elevationOverlayColor =
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        surfaceColor =
                MaterialColors.getColor(context, R.attr.colorSurface, 0);
        displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
