// Stands in for Launcher3's InstallShortcutReceiver: the shortcuts other apps and the picker add to the home screen.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;

public class InstallShortcutReceiver {

    /** The home screen shortcut that starts the activity. */
    public static ShortcutInfo fromActivityInfo(LauncherActivityInfo info, Context context) {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.user = info.getUser();
        shortcut.title = info.getLabel();
        shortcut.componentName = info.getComponentName().flattenToString();
        shortcut.intent = AppInfoItem.createIntent(info.getComponentName());
        return shortcut;
    }
}
