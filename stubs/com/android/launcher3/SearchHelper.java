// Stands in for the launcher's search entry points: the app drawer, and the search among its apps.
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SearchHelper {

    private final Launcher launcher;

    public SearchHelper(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Opens the app drawer; the feature is the search it belongs to. */
    public void showAllApps(LauncherFeature feature) {
        launcher.stateManager.goToState(LauncherState.ALL_APPS, true);
    }

    /** Opens the app drawer, animated or at once, and once it is open starts the search through the callback. */
    public void startSearch(LauncherFeature feature, boolean animate, Runnable startSearch) {
        launcher.stateManager.goToState(LauncherState.ALL_APPS, animate);
        if (launcher.stateManager.currentAnimation == null) {
            startSearch.run();
        } else {
            launcher.stateManager.currentAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startSearch.run();
                }
            });
        }
    }
}
