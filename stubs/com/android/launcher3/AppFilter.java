// Stand-in for Launcher3's AppFilter: decides which apps the launcher shows.
package com.android.launcher3;

import android.content.ComponentName;

public class AppFilter {

    public boolean shouldShowApp(ComponentName app) {
        return true;
    }
}
