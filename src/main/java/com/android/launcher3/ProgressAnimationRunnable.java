/*
 * Holds the arguments for one progress animation so the call can be deferred and run as a
 * Runnable. When run, it passes the stored start and end progress, duration, interpolator and
 * animate flag unchanged to the swipe handler's animateToProgress.
 */
package com.android.launcher3;

import android.view.animation.Interpolator;

import com.android.quickstep.WindowTransformSwipeHandler;

public final class ProgressAnimationRunnable implements Runnable {
        public final com.android.quickstep.WindowTransformSwipeHandler handler;
        public final float startProgress;
        public final float endProgress;
        public final long duration;
        public final android.view.animation.Interpolator interpolator;
        public final boolean animate;

        public ProgressAnimationRunnable(com.android.quickstep.WindowTransformSwipeHandler handler,
                float startProgress, float endProgress, long duration,
                android.view.animation.Interpolator interpolator, boolean animate) {
            this.handler = handler;
            this.startProgress = startProgress;
            this.endProgress = endProgress;
            this.duration = duration;
            this.interpolator = interpolator;
            this.animate = animate;
        }

        /**
         * All fields are final and set once in the constructor, so running this more than once
         * repeats the identical call.
         */
        @Override
        public final void run() {
            this.handler.animateToProgress(startProgress, endProgress, duration, interpolator, animate);
        }
    }
