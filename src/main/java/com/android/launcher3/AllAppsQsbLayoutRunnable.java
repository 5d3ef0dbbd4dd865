/*
 * Holds an AllAppsQsbLayout and a View so that the layout's updateView call on that view can be
 * posted or scheduled as a Runnable.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.views.qsb.AllAppsQsbLayout;

public final class AllAppsQsbLayoutRunnable implements Runnable {

    public final AllAppsQsbLayout layout;

    public final View view;

    public AllAppsQsbLayoutRunnable(AllAppsQsbLayout allAppsQsbLayout, View view) {
        layout = allAppsQsbLayout;
        this.view = view;
    }

    @Override
    public final void run() {
        layout.updateView(view);
    }
}
