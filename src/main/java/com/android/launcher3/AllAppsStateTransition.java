/*
 * Describes the launcher state that shows the all-apps list: workspace pages become fully
 * transparent, and the workspace takes the overview's transform but keeps full scale. Going back
 * from this state leads to overview or the normal state, depending on where it was entered from.
 * Entering the state closes open overlays and signals accessibility services that the window
 * changed.
 */
package com.android.launcher3;

import android.view.accessibility.AccessibilityEvent;

import com.android.launcher3.allapps.AllAppsContainerView;

import projekt.launcher.R;

public class AllAppsStateTransition extends LauncherState {

    /**
     * Shared by every call to getWorkspacePageAlphaProvider; it reports alpha 0 for every page,
     * whatever the argument.
     */
    public static final PageAlphaProvider PAGE_ALPHA_PROVIDER = new PageAlphaProvider(
            Interpolators.PAGE_FADE) {
        @Override
        public float getPageAlpha(int expectedW) {
            return 0f;
        }
    };

    public AllAppsStateTransition(int id) {
        super(id, 4, 320, 2);
    }

    @Override
    public String getDescription(Launcher root) {
        AllAppsContainerView appsView = root.appsView;
        // With tabs, page 0 gets the personal label and any other page gets the work label;
        // without tabs, the single general label is used.
        int descriptionRes = appsView.usingTabs
                ? appsView.viewPager.getCurrentPage() == 0
                ? R.string.all_apps_button_personal_label : R.string.all_apps_button_work_label
                : R.string.all_apps_button_label;
        return appsView.getContext().getString(descriptionRes);
    }

    @Override
    public LauncherState getHistoryForState(LauncherState fromState) {
        // Back returns to OVERVIEW only when this state was entered from overview; any other
        // origin maps to NORMAL.
        return fromState == OVERVIEW ? OVERVIEW : NORMAL;
    }

    @Override
    public float[] getWorkspaceScaleAndTranslation(Launcher root) {
        float[] scaleAndTranslation = LauncherState.OVERVIEW.getWorkspaceScaleAndTranslation(root);
        scaleAndTranslation[0] = 1f; // ALL_APPS shouldn't be scaled at all
        return scaleAndTranslation;
    }

    @Override
    public float getVerticalProgress(Launcher root) {
        return 0f;
    }

    @Override
    public int getVisibleElements(Launcher launcher) {
        return 28;
    }

    @Override
    public PageAlphaProvider getWorkspacePageAlphaProvider(Launcher launcher) {
        return PAGE_ALPHA_PROVIDER;
    }

    @Override
    public float[] getOverviewScaleAndTranslation(Launcher launcher) {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new float[]{0.9f, -0.2f};
    }

    @Override
    public void onStateEnabled(Launcher launcher) {
        OverlayHolder.closeOpenViews(launcher, true);
        launcher.getWindow().getDecorView().sendAccessibilityEvent(
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }
}
