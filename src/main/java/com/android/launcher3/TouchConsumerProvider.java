/*
 * Deferred provider that, when asked for a touch consumer, has the stored service build one. The
 * service receives the saved display id and consumer together with the velocity tracker supplied
 * at that moment.
 */
package com.android.launcher3;

import android.view.VelocityTracker;

import com.android.quickstep.DeferredTouchConsumer;
import com.android.quickstep.TouchConsumer;
import com.android.quickstep.TouchInteractionService;

public final class TouchConsumerProvider implements DeferredTouchConsumer.DeferredTouchProvider {
    public final TouchInteractionService service;
    public final int displayId;
    public final TouchConsumer consumer;

    public TouchConsumerProvider(TouchInteractionService service, int displayId, TouchConsumer consumer) {
        this.service = service;
        this.displayId = displayId;
        this.consumer = consumer;
    }

    @Override
    public final TouchConsumer createTouchConsumer(VelocityTracker velocityTracker) {
        // Nothing is cached in this provider; every call goes to the service with the tracker
        // passed in.
        return this.service.createTouchConsumer(this.displayId, this.consumer, velocityTracker);
    }
}
