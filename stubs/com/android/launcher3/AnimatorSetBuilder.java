// Stands in for Launcher3's AnimatorSetBuilder: collects the animators of one state change.
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimatorSetBuilder {

    public final List<Animator> animators = new ArrayList<>();
    /** Run as the animation starts. */
    public final List<Runnable> startActions = new ArrayList<>();
    /** Run as the animation ends. */
    public final List<Runnable> endActions = new ArrayList<>();

    /** The interpolator for one part of the change; nothing here overrides a part's own. */
    public Interpolator getInterpolator(int animId, Interpolator fallback) {
        // Always the fallback; Launcher3 returns one set earlier for the id, if any.
        return fallback;
    }

    public AnimatorSet build() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (Runnable action : startActions) {
                    action.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Runnable action : endActions) {
                    action.run();
                }
            }
        });
        return set;
    }
}
