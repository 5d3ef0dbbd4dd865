// Stands in for Launcher3's AbstractFloatingView: the panels that float over the launcher (popups, drawer folders), closed together when the state changes.
package com.android.launcher3;

import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public final class OverlayHolder {

    private static final List<PopupWindow> openViews = new ArrayList<>();

    public static void add(PopupWindow popup) {
        openViews.add(popup);
        popup.setOnDismissListener(() -> openViews.remove(popup));
    }

    /** The panel open over the launcher, or null. */
    public static PopupWindow getOverlay(Launcher launcher) {
        return openViews.isEmpty() ? null : openViews.get(openViews.size() - 1);
    }

    /** Takes the launcher to its overview, where the options of the home screen show. */
    public static void showOverview(Launcher launcher, boolean animate) {
        launcher.stateManager.goToState(LauncherState.OVERVIEW, animate);
    }

    public static void closeOpenViews(Launcher launcher, boolean animate) {
        for (PopupWindow popup : new ArrayList<>(openViews)) {
            popup.dismiss();
        }
    }
}
