/*
 * Pushes animated alpha values to the launcher's all-apps scrim; the static helpers map a hidden
 * flag to INVISIBLE or VISIBLE.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.view.View;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.views.CustomScrimView;

public class WorkspaceAlphaUpdater {
    public final ProjektLauncher launcher;
    public final Workspace workspace;
    public WorkspaceAlphaUpdater(Launcher launcher, Workspace workspace) {
        // Any Launcher other than a ProjektLauncher fails this cast.
        this.launcher = (ProjektLauncher) launcher;
        this.workspace = workspace;
    }

    public static void setViewHidden(View view, boolean hidden) {
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    public static void setViewVisibilityFlag(View view, boolean hidden) {
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    public void updateAlpha(ValueAnimator va) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // makes this cast throw.
        int wallpaperAlpha = (int) va.getAnimatedValue();
        ((CustomScrimView) launcher.allAppsController.scrimView).setEdgeAlpha(wallpaperAlpha);
        ((CustomScrimView) launcher.allAppsController.scrimView).setBitmapAlpha(wallpaperAlpha);
    }
}
