// Stands in for Launcher3's ShortcutInfo: an app shortcut on the home screen, in a folder or in a drawer tab.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class ShortcutInfo extends ItemInfoWithIcon {

    /**
     * The intent that starts the item. Not written to JSON (Gson cannot reflect a framework class
     * under Robolectric); loading rebuilds it from componentName.
     */
    public transient Intent intent;

    /** The flattened component name the intent is rebuilt from when the item is loaded from JSON. */
    public String componentName;

    /** An icon chosen from an icon pack for this item: the drawable name and the pack. */
    public String iconName;
    public String iconPackPackageName;

    /** The icon and title the shortcut came with, which the edit sheet's reset goes back to. */
    public transient Bitmap originalIcon;
    public CharSequence originalTitle;

    /** Set on the shortcut that stands for a drawer folder. */
    public boolean isDrawerFolder;

    /** The platform's deep shortcut this item shows, when it is one; not written to JSON. */
    public transient android.content.pm.ShortcutInfo shortcutInfo;

    public ShortcutInfo() {
    }

    /** A shortcut to the app, as Launcher3's AppInfo.makeShortcut() makes it. */
    public ShortcutInfo(AppInfoItem info) {
        // Copies only the intent and component; Launcher3 also copies the app's title, user and
        // icon.
        intent = new Intent(info.intent);
        componentName = info.componentName.flattenToString();
    }

    /** Set while the app's icon is a promise: restored (1) or auto-installed (2), not yet installed. */
    public static final int FLAG_RESTORED_ICON = 1;
    public static final int FLAG_AUTOINSTALL_ICON = 2;
    /** Set while an install session of the app runs. */
    public static final int FLAG_INSTALL_SESSION_ACTIVE = 4;

    public transient int status;
    /** How far the app's install is, 0 to 100. */
    public transient int installProgress;

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setCustomIcon(String iconName, String iconPackPackageName) {
        this.iconName = iconName;
        this.iconPackPackageName = iconPackPackageName;
    }

    /** Shows the bitmap, or the icon the shortcut came with when it is null. */
    public void setIcon(Context context, Bitmap icon) {
        iconBitmap = icon != null ? icon : originalIcon;
    }

    public ComponentName getComponentName() {
        if (shortcutInfo != null) {
            return shortcutInfo.getActivity();
        }
        return intent != null ? intent.getComponent()
                : componentName != null ? ComponentName.unflattenFromString(componentName) : null;
    }

    public String getPackageName() {
        if (shortcutInfo != null) {
            return shortcutInfo.getPackage();
        }
        ComponentName component = getComponentName();
        return component != null ? component.getPackageName() : intent.getPackage();
    }

    public android.os.UserHandle getUser() {
        return user;
    }

    /**
     * Launcher3 also needs FLAG_SUPPORTS_WEB_UI unset; this stub has no such flag.
     */
    public boolean hasPromiseIconUi() {
        return (status & (FLAG_RESTORED_ICON | FLAG_AUTOINSTALL_ICON)) != 0;
    }

    public void setInstallProgress(int progress) {
        installProgress = progress;
        status |= FLAG_INSTALL_SESSION_ACTIVE;
    }
}
