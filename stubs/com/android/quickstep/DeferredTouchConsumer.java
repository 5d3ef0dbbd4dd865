// Stands in for Launcher3 quickstep's DeferredTouchConsumer: holds a gesture's events until the consumer that takes them is made.
package com.android.quickstep;

import android.view.VelocityTracker;

public class DeferredTouchConsumer {

    /** Makes the consumer once the gesture's first events are known. */
    public interface DeferredTouchProvider {
        TouchConsumer createTouchConsumer(VelocityTracker velocityTracker);
    }
}
