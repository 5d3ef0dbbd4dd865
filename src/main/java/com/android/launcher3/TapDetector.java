package com.android.launcher3;

import android.graphics.PointF;
import android.view.ViewConfiguration;

/**
 * The state of a two-finger double tap: two taps that each lift two fingers, the second ending
 * within the double-tap timeout of the first touch.
 */
public abstract class TapDetector {
    /**
     * Read once when the class loads: the second tap must end within this many milliseconds of
     * gestureStartTime.
     */
    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /** When the first tap went down; 0 when no double tap is under way. */
    public long gestureStartTime;
    /** Set once the first tap has lifted. */
    public boolean firstTapDone;
    /** How many times a finger lifted while two were down. */
    public int twoFingerLiftCount;

    /** Runs the action of the two-finger double tap at the point. */
    public abstract void onDoubleTapAction(PointF touchPoint);
}
