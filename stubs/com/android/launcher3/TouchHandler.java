// Stands in for Launcher3's TouchController: a handler that the drag layer shows each touch of the launcher.
package com.android.launcher3;

import android.view.MotionEvent;

public interface TouchHandler {

    /** Sees the touch event; whether the handler takes the gesture it belongs to. */
    boolean onTouchEvent(MotionEvent ev);
}
