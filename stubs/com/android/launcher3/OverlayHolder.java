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

    public static void closeOpenViews(Launcher launcher, boolean animate) {
        for (PopupWindow popup : new ArrayList<>(openViews)) {
            popup.dismiss();
        }
    }
}
