package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the drawer while its progress animates, and hides or shows it for good once the animation
 * ends.
 */
public final class AllAppsAnimatorListener extends AnimatorListenerAdapter {

    public final AllAppsTransitionController controller;

    public AllAppsAnimatorListener(AllAppsTransitionController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Shown before the first frame so the drawer can be seen while its progress moves, even
        // when it was hidden beforehand.
        controller.allAppsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // AnimatorListenerAdapter also calls this after a cancel, so a cancelled animation still
        // settles the drawer's visibility.
        controller.updateAllAppsVisibility();
    }
}
