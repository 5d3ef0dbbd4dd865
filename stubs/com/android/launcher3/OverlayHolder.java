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

    /** The panels open over the launcher, oldest first; those of a launcher that has gone stay out. */
    private static List<PopupWindow> openViews(Launcher launcher) {
        List<PopupWindow> views = new ArrayList<>();
        for (PopupWindow popup : openViews) {
            if (Launcher.getLauncher(popup.getContentView().getContext()) == launcher) {
                views.add(popup);
            }
        }
        return views;
    }

    /** The panel open over the launcher, or null. */
    public static PopupWindow getOverlay(Launcher launcher) {
        List<PopupWindow> views = openViews(launcher);
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    /** Takes the launcher to its overview, where the options of the home screen show. */
    public static void showOverview(Launcher launcher, boolean animate) {
        launcher.stateManager.goToState(LauncherState.OVERVIEW, animate);
    }

    public static void closeOpenViews(Launcher launcher, boolean animate) {
        // animate is ignored here; Launcher3 closes each floating view with animation when asked.
        for (PopupWindow popup : openViews(launcher)) {
            popup.dismiss();
        }
    }
}
