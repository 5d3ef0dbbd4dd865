/*
 * Ties an AnimationState's animator field to the animator's lifetime, dropping the reference when
 * the animation finishes.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Clears the target's running animator once the animation ends. */
public class AnimationResetListener extends AnimatorListenerAdapter {
    public final AnimationState target;

    public AnimationResetListener(AnimationState target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls this after a cancel.
        this.target.animator = null;
    }
}
