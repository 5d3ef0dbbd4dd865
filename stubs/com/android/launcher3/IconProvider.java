// Stands in for Launcher3's IconProvider: the icon an activity declares, at the launcher's density.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

public class IconProvider {

    public IconProvider(Context context) {
    }

    public Drawable getIcon(LauncherActivityInfo info, int iconDpi, boolean flattenDrawable) {
        return info.getIcon(iconDpi);
    }
}
