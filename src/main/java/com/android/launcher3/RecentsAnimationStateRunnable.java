/*
 * Runnable that captures a touch consumer, a recents controller and an animation state, then on
 * run passes the controller and state to the consumer's handleAnimationState, so that work happens
 * whenever run executes.
 */
package com.android.launcher3;

import com.android.quickstep.OtherActivityTouchConsumer;

public final class RecentsAnimationStateRunnable implements Runnable {
    public final OtherActivityTouchConsumer consumer;
    public final RecentsController controller;
    public final OtherActivityTouchConsumer.RecentsAnimationState state;

    public RecentsAnimationStateRunnable(OtherActivityTouchConsumer otherActivityTouchConsumer, RecentsController recentsController, OtherActivityTouchConsumer.RecentsAnimationState recentsAnimationState) {
        this.consumer = otherActivityTouchConsumer;
        this.controller = recentsController;
        this.state = recentsAnimationState;
    }

    @Override
    public final void run() {
        this.consumer.handleAnimationState(this.controller, this.state);
    }
}
