// Stands in for Launcher3's PromiseAppInfo: an app in the drawer that is still being installed.
package com.android.launcher3;

public class InstallingAppInfo extends AppInfoItem {
    /** How far the install is, 0 to 100. */
    public int progress;
}
