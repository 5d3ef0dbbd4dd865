// Stands in for Launcher3's LauncherAppWidgetProviderInfo: an installed widget and the cells it spans on the home screen.
package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;

public class LauncherWidgetInfo extends AppWidgetProviderInfo {

    /**
     * Launcher3 works the spans out from the widget's minimum size. Here they stay 1.
     */
    public int spanX = 1;
    public int spanY = 1;

    public String getLabel(PackageManager packageManager) {
        return loadLabel(packageManager);
    }
}
