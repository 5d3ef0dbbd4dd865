// Stands in for Launcher3's ShortcutInfo: an app shortcut on the home screen, in a folder or in a drawer tab.
package com.android.launcher3;

import android.content.Intent;

public class ShortcutInfo extends ItemInfo {

    /**
     * The intent that starts the item. Not written to JSON (Gson cannot reflect a framework class
     * under Robolectric); loading rebuilds it from componentName.
     */
    public transient Intent intent;

    /** The flattened component name the intent is rebuilt from when the item is loaded from JSON. */
    public String componentName;

    public ShortcutInfo() {
    }

    /** A shortcut to the app, as Launcher3's AppInfo.makeShortcut() makes it. */
    public ShortcutInfo(AppInfoItem info) {
        intent = new Intent(info.intent);
        componentName = info.componentName.flattenToString();
    }
}
