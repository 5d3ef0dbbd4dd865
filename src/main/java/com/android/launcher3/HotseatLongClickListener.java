package com.android.launcher3;

import android.view.View;

import projekt.launcher.views.HotseatPagedView;

/**
 * Forwards a long press on the dock to the dock.
 */
public final class HotseatLongClickListener implements View.OnLongClickListener {

    public final HotseatPagedView hotseat;

    public HotseatLongClickListener(HotseatPagedView hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public boolean onLongClick(View view) {
        // The dock's result is returned as is: true consumes the press, so no click follows.
        return hotseat.handleLongClick(view);
    }
}
