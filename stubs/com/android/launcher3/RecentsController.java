// Stands in for SystemUI's RecentsAnimationControllerCompat: the system's handle on a running recents animation.
package com.android.launcher3;

public interface RecentsController {

    /** Ends the animation, in the overview or back in the app. */
    void finish(boolean toRecents);
}
