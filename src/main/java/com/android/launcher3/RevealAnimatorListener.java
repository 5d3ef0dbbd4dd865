/*
 * Animator listener that keeps an intro fragment and a view, and hides that view when the
 * animation ends, whether it ran out or was cancelled.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the reveal view once its circle has shrunk to nothing.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final IntroFragment fragment;

    public final View revealView;

    public RevealAnimatorListener(IntroFragment introFragment, View revealView) {
        fragment = introFragment;
        this.revealView = revealView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // INVISIBLE rather than GONE, so the view keeps its place in the layout.
        revealView.setVisibility(View.INVISIBLE);
    }
}
