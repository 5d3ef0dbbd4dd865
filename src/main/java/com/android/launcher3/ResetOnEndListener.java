package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animation listener that resets the target's animation state when the animation ends.
 */
public class ResetOnEndListener extends AnimatorListenerAdapter {
    public final AnimationTarget target;

    public ResetOnEndListener(AnimationTarget target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.animationState = 0;
    }
}
