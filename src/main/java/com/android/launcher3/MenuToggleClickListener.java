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
        // An expanded menu collapses on click; otherwise the steps below expand it.
        if (menu.D7l2e5UlIb27N) {
            menu.h5pdIcp9XGyvja7rTfH(); // collapse
            return;
        }

        // Repeats the expanded check before the flag is set, so a second expand never starts while
        // already expanded.
        if (menu.D7l2e5UlIb27N) {
            return;
        }

        menu.D7l2e5UlIb27N = true; // expanded

        // The touch state must exist before expanding; a null state throws rather than leaving the
        // menu half expanded.
        MenuTouchState state = menu.EU3OSWVdOVB8alpW;
        if (state == null) {
            throw new NullPointerException();
        }
        state.enabled = true;

        // Cancelling the collapse animation first keeps it from running against the expand
        // animation.
        menu.z78mI53RBiTRQ03xorG6dXm7.cancel(); // collapseAnimation
        menu.NxRtrOH1BaUPeRZsb3VN0c.start(); // expandAnimation

        // The callback is optional and only runs after expansion has started.
        FloatingActionsMenu.nBek5j4Oyy1eDdOi listener = menu.EiXqEBCkN2aRM8J10rnpfiMw;
        if (listener != null) {
            listener.pbMRTwVEI9WZgBp();
        }
    }
}
