// Stand-in for Launcher3's DeviceProfile: the sizes of the launcher on this display.
package com.android.launcher3;

public class DeviceProfile {

    public final InvariantDeviceProfile inv;
    public final int widthPx;
    public final int heightPx;
    public final float density;

    public DeviceProfile(InvariantDeviceProfile inv, int widthPx, int heightPx, float density) {
        this.inv = inv;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.density = density;
    }

    /** Launcher3 treats a smallest width of 600dp or more as a tablet. */
    public boolean isTablet() {
        return Math.min(widthPx, heightPx) / density >= 600;
    }
}
