// Stands in for Launcher3's SystemShortcut.AppInfo: the "App info" entry of an icon's popup, which opens the app's system details.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.view.View;

public class ShortcutActions {

    public static void onShortcutClick(Launcher launcher, ItemInfo info, View view) {
        ComponentName component = info.getTargetComponent();
        if (component == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // Passes null options, unlike Launcher3's animated launch options.
        launcher.getSystemService(LauncherApps.class).startAppDetailsActivity(component, info.user, bounds, null);
    }
}
