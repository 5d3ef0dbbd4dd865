// Stand-in for Launcher3's InvariantDeviceProfile: the grid of the home screen.
package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;

public class InvariantDeviceProfile {

    public int numRows = 5;
    public int numColumns = 5;
    public int numHotseatIcons = 5;
    public int allAppsColumns = 5;

    public InvariantDeviceProfile(Context context) {
    }

    public DeviceProfile getDeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DeviceProfile(this, metrics.widthPixels, metrics.heightPixels, metrics.density);
    }
}
