/*
 * Drives a snackbar's slide by applying each animated integer value as the bar view's vertical
 * translation and remembering the last value applied.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTransientBottomBar bar;
    public int lastTranslationY;

    public SnackbarSlideListener(BaseTransientBottomBar bar) {
        this.bar = bar;
        this.lastTranslationY = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values; a float animator would make this cast throw
        // ClassCastException.
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        this.bar.getView().setTranslationY(intValue);
        this.lastTranslationY = intValue;
    }
}
