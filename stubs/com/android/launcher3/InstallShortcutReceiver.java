// Stands in for Launcher3's InstallShortcutReceiver: the shortcuts other apps and the picker add to the home screen.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;

public class InstallShortcutReceiver {

    /** Why the shortcuts that apps ask to add wait in the queue, as bits; a drag is 4. */
    public static int installQueueDisabledFlags;

    public static void enableInstallQueue(int flag) {
        installQueueDisabledFlags |= flag;
    }

    /** The reason is over; the shortcuts go to the home screen once no reason is left. */
    public static void disableAndFlushInstallQueue(int flag, Context context) {
        // Nothing is flushed here, unlike Launcher3, which then adds the waiting shortcuts.
        installQueueDisabledFlags &= ~flag;
    }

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
