// Stands in for Launcher3's LauncherAppWidgetInfo: a widget on the home screen, with the install progress of its app.
package com.android.launcher3;

import android.content.ComponentName;

public class WidgetItemInfo extends ItemInfo {
    public ComponentName componentName;
    public int progress;
}
