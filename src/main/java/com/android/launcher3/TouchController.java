/*
 * Abstract base that forwards touch events to its callbacks object. That object must be a
 * TouchCallbackHandler, because every forwarding call casts to it. Down events are ignored, and
 * both touch methods return true, claiming each event. Subclasses handle drag events.
 */
package com.android.launcher3;

import android.view.DragEvent;
import android.view.MotionEvent;

public abstract class TouchController {

    public final Callbacks callbacks;

    public TouchController(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Reports moves while the finger drags, and reports cancel when the gesture is aborted.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                ((TouchCallbackHandler) callbacks).onMove(ev.getX(), ev.getY());
                break;
            // On up, a final move with the release coordinates is sent before onRelease, so the
            // handler sees the last position even if no move event came first.
            case MotionEvent.ACTION_UP:
                ((TouchCallbackHandler) callbacks).onMove(ev.getX(), ev.getY());
                ((TouchCallbackHandler) callbacks).onRelease(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                ((TouchCallbackHandler) callbacks).onCancel();
                break;
        }
        return true;
    }

    /**
     * During interception only release and cancel are reported and moves are not, so position
     * tracking relies on onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                ((TouchCallbackHandler) callbacks).onRelease(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                ((TouchCallbackHandler) callbacks).onCancel();
                break;
        }
        return true;
    }

    public abstract boolean onDragEvent(DragEvent event);

    public interface Callbacks {
    }
}
