/*
 * Animator update listener that hands each frame's ValueAnimator to the drop target's
 * updateAnimation, which reads the animated value itself.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

public final class DropTargetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ButtonDropTarget dropTarget;

    public DropTargetAnimatorListener(ButtonDropTarget buttonDropTarget) {
        this.dropTarget = buttonDropTarget;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        this.dropTarget.updateAnimation(animator);
    }
}
