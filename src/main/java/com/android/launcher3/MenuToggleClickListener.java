/*
 * A click on an expanded menu collapses it. Otherwise the listener marks the menu expanded,
 * enables its touch delegate group, stops any collapse animation, starts the expand animation and
 * notifies the update listener if one is set.
 */
package com.android.launcher3;

import android.view.View;

import me.weltavik.floatingactionbutton.FloatingActionsMenu;

/**
 * Toggles a {@link FloatingActionsMenu} between its collapsed and expanded state.
 */
public final class MenuToggleClickListener implements View.OnClickListener {
    public final FloatingActionsMenu menu;

    public MenuToggleClickListener(FloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        if (menu.expanded) {
            menu.collapse();
            return;
        }

        if (menu.expanded) {
            return;
        }

        menu.expanded = true;

        MenuTouchState state = menu.touchDelegateGroup;
        if (state == null) {
            // A missing touch delegate group throws here after expanded is already true.
            throw new NullPointerException();
        }
        state.enabled = true;

        // The collapse animation is cancelled first so it does not run alongside the expansion.
        menu.collapseAnimation.cancel();
        menu.expandAnimation.start();

        FloatingActionsMenu.OnFloatingActionsMenuUpdateListener listener = menu.listener;
        if (listener != null) {
            listener.onMenuExpanded();
        }
    }
}
