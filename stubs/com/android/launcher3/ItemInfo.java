// Stands in for Launcher3's ItemInfo: the base of every item the launcher shows (apps, shortcuts, folders).
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

public class ItemInfo {

    /** What kind of item this is; Launcher3 uses 0 for an app and 6 for a deep shortcut. */
    public int itemType;

    /** Where the item sits; Launcher3 uses -100 for the desktop and -101 for the dock. */
    public int container = -1;

    public CharSequence title;

    /** The item's place in its folder. */
    public int rank;

    /** The user profile the item belongs to; not written to JSON. */
    public transient UserHandle user = Process.myUserHandle();

    /** The intent that starts the item, if it has one. */
    public Intent getIntent() {
        return null;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    public boolean isDisabled() {
        return false;
    }

    /** The item's fields, for logs. */
    public String dumpProperties() {
        return "itemType=" + itemType + " container=" + container + " title=" + title + " user=" + user;
    }
}
