// Stands in for Launcher3's ItemInfoMatcher: picks items of the model, by their info and component.
package com.android.launcher3;

import android.content.ComponentName;

public abstract class ItemMatcher {

    public abstract boolean matches(ItemInfo info, ComponentName name);
}
