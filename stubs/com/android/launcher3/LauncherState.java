// Stands in for Launcher3's LauncherState: a state of the launcher (home, overview, all apps) and how the workspace and the drawer look in it.
package com.android.launcher3;

import android.view.animation.Interpolator;

import projekt.launcher.R;

public class LauncherState {

    /** How opaque each workspace page is in a state. */
    public abstract static class PageAlphaProvider {

        public final Interpolator interpolator;

        public PageAlphaProvider(Interpolator interpolator) {
            this.interpolator = interpolator;
        }

        public abstract float getPageAlpha(int pageIndex);
    }

    private static final PageAlphaProvider DEFAULT_ALPHA_PROVIDER = new PageAlphaProvider(Interpolators.LINEAR) {
        @Override
        public float getPageAlpha(int pageIndex) {
            return 1;
        }
    };

    /** The overview (the recent tasks) shows in the state. */
    public static final int FLAG_OVERVIEW_UI = 1 << 7;

    public static final LauncherState NORMAL = new LauncherState(0, 1, 0, 0);
    public static final LauncherState SPRING_LOADED = new WorkspaceScaleEffect(1);
    public static final LauncherState OVERVIEW = new LauncherState(2, 12, 250, FLAG_OVERVIEW_UI);
    /** The overview during a quick scrub through the tasks. */
    public static final LauncherState FAST_OVERVIEW = new LauncherState(4, 12, 200, FLAG_OVERVIEW_UI);
    public static final LauncherState ALL_APPS = new AllAppsStateTransition(3);

    public final int ordinal;
    public final int containerType;
    public final int transitionDuration;
    public final int flags;
    public final boolean overviewUi;

    public LauncherState(int id, int containerType, int transitionDuration, int flags) {
        this.ordinal = id;
        this.containerType = containerType;
        this.transitionDuration = transitionDuration;
        this.flags = flags;
        overviewUi = (flags & FLAG_OVERVIEW_UI) != 0;
    }

    /** What accessibility announces on entering the state: the workspace page. */
    public String getDescription(Launcher launcher) {
        return launcher.getString(R.string.workspace_scroll_format,
                launcher.workspace.currentPageIndex + 1, launcher.workspace.getChildCount());
    }

    /** The state that back returns to from this one. */
    public LauncherState getHistoryForState(LauncherState fromState) {
        return NORMAL;
    }

    /** Workspace scale, then x and y translation. */
    public float[] getWorkspaceScaleAndTranslation(Launcher launcher) {
        return new float[]{1, 0, 0};
    }

    /** 1 while the drawer is closed, 0 when it is fully open. */
    public float getVerticalProgress(Launcher launcher) {
        return 1;
    }

    /** The parts shown: dock icons (1), dock search bar (2) and the swipe indicator (0x20). */
    public int getVisibleElements(Launcher launcher) {
        // Launcher3 leaves out the dock search bar (2) in the vertical-bar layout. This stub
        // always includes it.
        return 0x23;
    }

    public PageAlphaProvider getWorkspacePageAlphaProvider(Launcher launcher) {
        return DEFAULT_ALPHA_PROVIDER;
    }

    /** Overview scale and y translation. */
    public float[] getOverviewScaleAndTranslation(Launcher launcher) {
        return new float[]{1.1f, 0f};
    }

    /** The alpha (0 to 255) of the scrim over the workspace above the dock. */
    public float getShelfAlpha(Launcher launcher) {
        return 0;
    }

    /** How opaque the scrim over the workspace is, 0 to 1. */
    public float getProgress(Launcher launcher) {
        return 0;
    }

    public void onStateEnabled(Launcher launcher) {
    }

    public void onStateDisabled(Launcher launcher) {
    }
}
