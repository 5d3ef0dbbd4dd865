package com.android.launcher3;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Forwards each animated float of a bottom sheet animation to the behavior's slide offset sink, if
 * one is set.
 */
public class BehaviorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BehaviorAnimatorUpdateListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        final float value = (Float) animation.getAnimatedValue();

        final SlideOffsetSink bottomSheetCallback = behavior.D7l2e5UlIb27N;
        // With no sink attached, updates are dropped.
        if (bottomSheetCallback != null) {
            bottomSheetCallback.onSlideOffset(value);
        }
    }
}
