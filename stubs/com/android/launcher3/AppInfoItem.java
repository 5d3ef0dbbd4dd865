// Stands in for Launcher3's AppInfo: an app in the drawer, with the intent that launches it.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;

public class AppInfoItem extends ItemInfoWithIcon {

    public ComponentName componentName;
    public Intent intent;

    public AppInfoItem() {
    }

    public AppInfoItem(LauncherActivityInfo info) {
        title = info.getLabel();
        componentName = info.getComponentName();
        user = info.getUser();
        intent = createIntent(componentName);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** The launcher intent for the component: MAIN/LAUNCHER, in a new task, reset if needed. */
    public static Intent createIntent(ComponentName componentName) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
