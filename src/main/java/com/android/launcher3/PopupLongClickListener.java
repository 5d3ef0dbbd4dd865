/*
 * Stateless long-click listener shared as a single instance; each long click goes to
 * OptionsPopupView, whose result says whether it was consumed.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.views.OptionsPopupView;

public final class PopupLongClickListener implements View.OnLongClickListener {
    public static final PopupLongClickListener INSTANCE = new PopupLongClickListener();

    private PopupLongClickListener() {}

    @Override
    public final boolean onLongClick(View view) {
        return OptionsPopupView.handleLongClick(view);
    }
}
