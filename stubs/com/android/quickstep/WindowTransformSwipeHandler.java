// Stands in for Launcher3 quickstep's WindowTransformSwipeHandler: moves the app window along a swipe up, toward the overview (shift 1) or back (shift 0).
package com.android.quickstep;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class WindowTransformSwipeHandler {

    /** Where the gesture or its end animation has the window. */
    public float currentShift;
    /** Where the window was last drawn. */
    public float appliedShift;
    public ValueAnimator shiftAnimator;

    public void animateToProgress(float start, float end, long duration, Interpolator interpolator, boolean animate) {
        if (shiftAnimator != null) {
            shiftAnimator.cancel();
        }
        shiftAnimator = ValueAnimator.ofFloat(start, end);
        shiftAnimator.setDuration(animate ? duration : 0).setInterpolator(interpolator);
        shiftAnimator.addUpdateListener(animation -> currentShift = (float) animation.getAnimatedValue());
        shiftAnimator.start();
    }

    /** The gesture is over: the window goes straight to where its animation ends. */
    public static void onScheduledRun(WindowTransformSwipeHandler handler) {
        if (handler.shiftAnimator != null) {
            handler.shiftAnimator.end();
        }
    }

    /** The gesture was cancelled: the window stays where it is. */
    public static void runDeferred(WindowTransformSwipeHandler handler) {
        if (handler.shiftAnimator != null) {
            handler.shiftAnimator.cancel();
        }
    }

    /** Draws the window where the shift has it. */
    public static void runDeferredTransform(WindowTransformSwipeHandler handler) {
        handler.appliedShift = handler.currentShift;
    }

    /** Reads the shift from the running animation. */
    public static void runDeferredUpdate(WindowTransformSwipeHandler handler) {
        if (handler.shiftAnimator != null) {
            handler.currentShift = (float) handler.shiftAnimator.getAnimatedValue();
        }
    }
}
