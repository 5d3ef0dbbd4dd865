package com.android.launcher3;

import android.view.View;

/**
 * Ties one item to its launcher so a view's click can be routed with both.
 */
public final class ShortcutClickListener implements View.OnClickListener {
    public final Launcher shortcut;
    public final ItemInfo info;

    public ShortcutClickListener(Launcher shortcut, ItemInfo info) {
        this.shortcut = shortcut;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        ShortcutActions.onShortcutClick(shortcut, info, view);
    }
}
