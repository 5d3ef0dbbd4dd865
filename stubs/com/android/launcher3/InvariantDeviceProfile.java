// Stand-in for Launcher3's InvariantDeviceProfile: the grid of the home screen and the icon sizes.
package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;

public class InvariantDeviceProfile {

    /** Icons in apps are drawn for 48dp; the launcher picks the density whose 48dp covers its icon. */
    private static final int ICON_SIZE_DEFINED_IN_APP_DP = 48;

    /**
     * Fixed at 5 by 5 with 48dp icons here; Launcher3 takes these from the grid profile closest to
     * the display.
     */
    public int numRows = 5;
    public int numColumns = 5;
    public int numHotseatIcons = 5;
    public int allAppsColumns = 5;
    public float iconSize = 48;
    /** The size of the icon bitmaps the icon cache renders, in pixels. */
    public final int iconBitmapSize;
    /** The density at which app icons are loaded so that they fill iconBitmapSize. */
    public final int fillResIconDpi;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        iconBitmapSize = ConnectivityUtils.pxFromDp(iconSize, metrics);
        int[] densityBuckets = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};
        int density = DisplayMetrics.DENSITY_XXXHIGH;
        for (int i = densityBuckets.length - 1; i >= 0; i--) {
            if (ICON_SIZE_DEFINED_IN_APP_DP * densityBuckets[i] / DisplayMetrics.DENSITY_DEFAULT
                    >= iconBitmapSize) {
                density = densityBuckets[i];
            }
        }
        fillResIconDpi = density;
    }

    public DeviceProfile getDeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DeviceProfile(this, metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    /** The smallest width and height, in dp, of the displays the profile is made for. */
    public float x;
    public float y;

    /** How far apart two profiles' sizes are, in dp. */
    public float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }
}
