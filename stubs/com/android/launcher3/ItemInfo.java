// Stands in for Launcher3's ItemInfo: the base of every item the launcher shows (apps, shortcuts, folders).
package com.android.launcher3;

import android.content.ComponentName;

public class ItemInfo {

    /** What kind of item this is; Launcher3 uses 6 for a deep shortcut. */
    public int itemType;

    /** The component that the item opens; the base item opens none. */
    public ComponentName getTargetComponent() {
        return null;
    }
}
