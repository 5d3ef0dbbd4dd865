// Stands in for Material's StateListAnimator (package-private runningAnimator): the animator now running.
package com.android.launcher3;

import android.animation.ValueAnimator;

public class AnimationState {
    /** The running animator, or null when none runs. */
    public ValueAnimator animator;
}
