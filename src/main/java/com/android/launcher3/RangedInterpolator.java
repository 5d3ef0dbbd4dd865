/*
 * Adapts an Interpolator so each input is passed, with the fixed start and end values and the base
 * curve, through Interpolators.interpolateInRange.
 */
package com.android.launcher3;

import android.view.animation.Interpolator;

public final class RangedInterpolator implements Interpolator {
    public final Interpolator baseInterpolator;
    public final float end;
    public final float start;

    public RangedInterpolator(float start, float end, Interpolator baseInterpolator) {
        this.start = start;
        this.end = end;
        this.baseInterpolator = baseInterpolator;
    }

    @Override
    public final float getInterpolation(float f) {
        return Interpolators.interpolateInRange(start, end, baseInterpolator, f);
    }
}
