/*
 * Callback contract for an all-apps container: binding it, reacting to it being shown or hidden,
 * and forwarding key events.
 */
package com.android.launcher3;

import android.view.KeyEvent;

import com.android.launcher3.allapps.AllAppsContainerView;

public interface AllAppsEventHandler {
    void bindAllAppsContainer(AllAppsContainerView container);
    void onAllAppsShown();
    void onAllAppsHidden();
    void onKeyEvent(KeyEvent event);
}
