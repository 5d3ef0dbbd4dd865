// Stands in for the Launcher3 lambda that updates the overview's tasks on each frame of the animation into it.
package com.android.launcher3;

import android.animation.ValueAnimator;

public final class RecentsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LauncherRecentsTransitionListener listener;

    public RecentsUpdateListener(LauncherRecentsTransitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        listener.onRecentsAnimationUpdate(animator);
    }
}
