/*
 * Animation update listener for an animator. On each frame of that animator, it hands the two
 * stored object animators and the animator that is ticking to Workspace.syncAnimators.
 */
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public final class WorkspaceAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ObjectAnimator animator;
    public final ObjectAnimator secondAnimator;

    public WorkspaceAnimatorUpdateListener(ObjectAnimator animator, ObjectAnimator secondAnimator) {
        this.animator = animator;
        this.secondAnimator = secondAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Workspace.syncAnimators(animator, secondAnimator, valueAnimator);
    }
}
