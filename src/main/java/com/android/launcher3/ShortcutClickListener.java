/*
 * Click listener that holds a launcher and an item and forwards each click, with the clicked view,
 * to ShortcutActions.onShortcutClick.
 */
package com.android.launcher3;

import android.view.View;

public final class ShortcutClickListener implements View.OnClickListener {
    public final Launcher launcher;
    public final ItemInfo info;

    public ShortcutClickListener(Launcher launcher, ItemInfo info) {
        this.launcher = launcher;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        ShortcutActions.onShortcutClick(launcher, info, view);
    }
}
