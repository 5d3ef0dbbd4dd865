// Stands in for Launcher3's BaseActivity: an activity that keeps the device profile it lays out for.
package com.android.launcher3;

import android.app.Activity;

public abstract class BaseLauncherActivity extends Activity {

    protected DeviceProfile mDeviceProfile;
}
