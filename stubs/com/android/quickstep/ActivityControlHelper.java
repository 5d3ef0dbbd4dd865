// Stands in for Launcher3 quickstep's ActivityControlHelper: how a gesture drives the activity that shows the overview.
package com.android.quickstep;

public interface ActivityControlHelper {

    /** Makes the controller that moves the activity along with the gesture. */
    interface AnimationFactory {
        void createActivityController(long transitionLength, int interactionType);
    }
}
