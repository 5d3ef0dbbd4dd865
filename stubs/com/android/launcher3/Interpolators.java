// Stands in for Launcher3's Interpolators: the animation curves the launcher shares.
package com.android.launcher3;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public final class Interpolators {

    public static final Interpolator LINEAR = new LinearInterpolator();
    public static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();
    public static final Interpolator FAST_OUT_SLOW_IN = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final Interpolator CONTENT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    public static final Interpolator PAGE_FADE = new DecelerateInterpolator(2f);
    /** Eases in and out hard: the overview's fade. */
    public static final Interpolator ALPHA_FADE = new PathInterpolator(0.6f, 0f, 0.4f, 1f);

    /** Runs the interpolator between the two fractions of the animation: 0 before, 1 after. */
    public static Interpolator clampInterpolator(Interpolator interpolator, float lowerBound, float upperBound) {
        return new RangedInterpolator(lowerBound, upperBound, interpolator);
    }

    public static float interpolateInRange(float lowerBound, float upperBound, Interpolator interpolator, float t) {
        return t < lowerBound ? 0 : t > upperBound ? 1
                : interpolator.getInterpolation((t - lowerBound) / (upperBound - lowerBound));
    }
}
