// Stands in for Launcher3 quickstep's OtherActivityTouchConsumer: a swipe up over another app, which the system's recents animation takes over.
package com.android.quickstep;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.android.launcher3.RecentsController;

public class OtherActivityTouchConsumer implements TouchConsumer {

    /** The system's recents animation of one gesture. */
    public static class RecentsAnimationState {
    }

    private final VelocityTracker velocityTracker;
    /** The animation of the current gesture; one that an older gesture started is let go. */
    public final RecentsAnimationState animationState = new RecentsAnimationState();
    public RecentsController recentsController;

    public OtherActivityTouchConsumer(VelocityTracker velocityTracker) {
        this.velocityTracker = velocityTracker;
    }

    /** On lift, a fling up ends in the overview; anything else goes back to the app. */
    @Override
    public void accept(MotionEvent event) {
        velocityTracker.addMovement(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && recentsController != null) {
            velocityTracker.computeCurrentVelocity(1000);
            recentsController.finish(velocityTracker.getYVelocity() < 0);
            recentsController = null;
        }
    }

    public void handleAnimationState(RecentsController controller, RecentsAnimationState state) {
        if (state == animationState) {
            recentsController = controller;
        } else {
            controller.finish(false);
        }
    }
}
