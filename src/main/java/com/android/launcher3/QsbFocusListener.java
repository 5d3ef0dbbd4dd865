/*
 * Focus listener that forwards each focus change of a view to an AllAppsQsbLayout's onFocusChanged
 * handler.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.views.qsb.AllAppsQsbLayout;

public final class QsbFocusListener implements View.OnFocusChangeListener {
    public final AllAppsQsbLayout layout;

    public QsbFocusListener(AllAppsQsbLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Passes the view and flag on unchanged.
        layout.onFocusChanged(v, hasFocus);
    }
}
