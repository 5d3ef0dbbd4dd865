// Stands in for the Launcher3 Workspace lambda that finds the home screen icon of an item: the same item, or one that starts the same component for the same user.
package com.android.launcher3;

import android.content.ComponentName;
import android.view.View;

public final class TagMatchOperator implements Workspace.ItemOperator {

    public final Workspace workspace;
    public final Object tag;

    public TagMatchOperator(Workspace workspace, Object tag) {
        this.workspace = workspace;
        this.tag = tag;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if (info == tag) {
            return true;
        }
        if (!(tag instanceof ItemInfo)) {
            return false;
        }
        ComponentName component = info.getTargetComponent();
        return component != null && component.equals(((ItemInfo) tag).getTargetComponent())
                && info.user.equals(((ItemInfo) tag).user);
    }
}
