/*
 * Item matcher that accepts an item only when its itemType is 6 and the shortcut key built from
 * its intent and user is in the given set.
 */
package com.android.launcher3;

import android.content.ComponentName;

import java.util.HashSet;

public final class IntentSetItemFilter extends ItemMatcher {
    public final HashSet set;

    public IntentSetItemFilter(HashSet set) {
        super();
        this.set = set;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName name) {
        // The component name argument is unused, and a type mismatch returns before any key is
        // built.
        return info.itemType == 6 && this.set.contains(ShortcutKey.fromIntent(info.getIntent(), info.user));
    }
}
