/*
 * Identifies a shortcut as a ComponentKey whose class-name slot holds the shortcut id. Equality
 * and hashing therefore come from the package, the id and the user.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.UserHandle;

public class ShortcutKey extends ComponentKey {

    public ShortcutKey(String packageName, UserHandle user, String id) {
        super(new ComponentName(packageName, id), user);
    }

    public String getClassName() {
        return componentName.getClassName();
    }

    public static ShortcutKey fromIntent(Intent intent, UserHandle user) {
        // A missing package or shortcut_id extra gives null, which the ComponentName constructor
        // rejects with NullPointerException.
        return new ShortcutKey(intent.getPackage(), user, intent.getStringExtra("shortcut_id"));
    }

    public static ShortcutKey fromInfo(android.content.pm.ShortcutInfo info) {
        return new ShortcutKey(info.getPackage(), info.getUserHandle(), info.getId());
    }
}
