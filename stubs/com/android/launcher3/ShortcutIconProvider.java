// Stands in for Launcher3's DeepShortcutManager: loads the icons of the platform's app shortcuts.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class ShortcutIconProvider {

    private static ShortcutIconProvider sInstance;

    private final LauncherApps launcherApps;

    private ShortcutIconProvider(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    public static synchronized ShortcutIconProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShortcutIconProvider(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The deep shortcut's icon, or null when the item is none or the launcher may not read it. */
    public Drawable getShortcutIcon(ShortcutInfo shortcut, int density) {
        if (shortcut.shortcutInfo == null) {
            return null;
        }
        try {
            return launcherApps.getShortcutIconDrawable(shortcut.shortcutInfo, density);
        } catch (SecurityException | IllegalStateException e) {
            Log.e("ShortcutIconProvider", "Failed to get shortcut icon", e);
            return null;
        }
    }
}
