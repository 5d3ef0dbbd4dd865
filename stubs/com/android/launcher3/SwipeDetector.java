// Stands in for Launcher3's SwipeDetector: finds a vertical swipe in the touch events and reports how far and how fast it goes.
package com.android.launcher3;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeDetector {

    /** The directions a swipe may take: up (1) and down (2). */
    public static final int MODE_DEFAULT = 3;
    /** Pixels per millisecond above which a release is a fling. */
    private static final float RELEASE_VELOCITY_PX_MS = 1f;

    public interface SwipeListener {
        /** A swipe starts, downwards or upwards. */
        void onSwipeStart(boolean down);

        /** The swipe moves: how far from where it began (down is positive) and how fast, in px/ms. */
        boolean onFling(float displacement, float velocity);

        /** Hands the listener a touch event of the swipe. */
        boolean onSwipeTouch(MotionEvent ev);

        /** The finger lifts at the speed, in px/ms; isFling when that is fast. */
        void onSwipeRelease(float velocity, boolean isFling);
    }

    /** The directions taken, as in MODE_DEFAULT. */
    public int swipeMode;
    /** Set when a swipe starts, until it has settled. */
    public boolean started;
    private final SwipeListener listener;
    private final int touchSlop;
    private final PointF downPos = new PointF();
    private final PointF lastPos = new PointF();
    private int activePointerId;
    private boolean dragging;
    private float velocity;
    private long lastTime;

    public SwipeDetector(Context context, SwipeListener listener, int mode) {
        this.listener = listener;
        this.swipeMode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Follows one pointer; a swipe starts past the touch slop in a direction taken, more vertical than not. */
    public void handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downPos.set(ev.getX(), ev.getY());
                lastPos.set(downPos);
                lastTime = ev.getEventTime();
                velocity = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The swipe goes on with the other finger from where that one is.
                int upIndex = ev.getActionIndex();
                if (ev.getPointerId(upIndex) == activePointerId) {
                    int other = upIndex == 0 ? 1 : 0;
                    downPos.offset(ev.getX(other) - lastPos.x, ev.getY(other) - lastPos.y);
                    lastPos.set(ev.getX(other), ev.getY(other));
                    activePointerId = ev.getPointerId(other);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float displacement = ev.getY(index) - downPos.y;
                if (ev.getEventTime() > lastTime) {
                    // Speed of the last step only; Launcher3's detector smooths it with a low-pass
                    // filter.
                    velocity = (ev.getY(index) - lastPos.y) / (ev.getEventTime() - lastTime);
                }
                lastTime = ev.getEventTime();
                lastPos.set(ev.getX(index), ev.getY(index));
                if (!dragging && Math.abs(displacement) > Math.max(touchSlop, Math.abs(ev.getX(index) - downPos.x))
                        && (swipeMode & (displacement > 0 ? 2 : 1)) != 0) {
                    dragging = started = true;
                    listener.onSwipeStart(displacement > 0);
                }
                if (dragging) {
                    listener.onFling(displacement, velocity);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    listener.onSwipeRelease(velocity, Math.abs(velocity) > RELEASE_VELOCITY_PX_MS);
                }
                break;
        }
    }

    /** Whether a swipe has the touch, from its start until it has settled. */
    public boolean isConsumed() {
        return started;
    }

    /** The swipe has settled. */
    public void finishedScrolling() {
        started = false;
    }
}
