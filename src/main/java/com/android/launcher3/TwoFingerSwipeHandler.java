/*
 * Turns home-screen touches into configured actions: one- and two-finger swipes up or down,
 * one-finger double taps and two-finger double taps. onTouchEvent re-evaluates each new down or
 * pointer down, deciding whether the gesture is intercepted and which mode the swipe detector
 * uses. Events that are not intercepted then go to the GestureDetector, the SwipeDetector and a
 * hand-written two-finger tap counter. The SwipeDetector calls back onSwipeStart, onFling and
 * onSwipeRelease, which share the swipeArmed flag, and every action goes through
 * GestureActionsKt.dispatchHomeGesture.
 */
package com.android.launcher3;

import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import projekt.launcher.App;

public class TwoFingerSwipeHandler implements TouchHandler, SwipeDetector.SwipeListener {
    public final Launcher launcher;
    /**
     * Handler bound to the constructing thread's looper; double-tap actions and finishedScrolling
     * are posted through it rather than run inside touch dispatch.
     */
    public final Handler handler = new Handler();
    public final SwipeDetector swipeDetector;
    /**
     * Position of the latest down or pointer-down event; it is passed to every dispatched action.
     */
    public final PointF touchPoint = new PointF();
    public final GestureDetector gestureDetector;
    public final TapDetector tapDetector;
    /**
     * twoFingers and intercepted are recomputed on each down, swipeArmed is set by onSwipeStart
     * and cleared by a strong fling or a release, and twoFingerActionSet is fixed in the
     * constructor.
     */
    public boolean twoFingers, swipeArmed, twoFingerActionSet, intercepted, twoFingerUpAllowed;

    public TwoFingerSwipeHandler(Launcher launcher, boolean twoFingerUpAllowed) {
        this.launcher = launcher;
        this.swipeDetector = new SwipeDetector(this.launcher, this, SwipeDetector.MODE_DEFAULT);
        this.twoFingerUpAllowed = twoFingerUpAllowed;
        this.gestureDetector = new GestureDetector(this.launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return !TwoFingerSwipeHandler.this.launcher.hasFeature(LauncherFeature.DISABLE_GESTURES);
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // The point is copied now because the next down overwrites touchPoint before the
                // posted action runs.
                PointF point = new PointF(TwoFingerSwipeHandler.this.touchPoint.x, TwoFingerSwipeHandler.this.touchPoint.y);
                if (!TwoFingerSwipeHandler.this.launcher.hasFeature(LauncherFeature.DISABLE_GESTURES))
                    TwoFingerSwipeHandler.this.handler.post(() -> onDoubleTapAction(point));
                return true;
            }

            /**
             * @see #onDoubleTap
             */
            public void onDoubleTapAction(PointF point) {
                GestureActionsKt.dispatchHomeGesture(launcher, "pref_double_tap_action", "", "pref_double_tap_package", false, point);
            }
        });

        this.tapDetector = new TapDetector() {

            // Runs when a two-finger double tap is detected
            public void onDoubleTapAction(PointF touchPoint) {
                GestureActionsKt.dispatchHomeGesture(launcher, "pref_two_finger_double_tap_action", "", "pref_two_finger_double_tap_package", false, touchPoint);
            }
        };

        // Counts as set if either the package or the action preference is non-empty; it is read
        // once, so later preference changes are not seen by this instance.
        this.twoFingerActionSet = !TextUtils.isEmpty(App.getDataStore().getTwoFingerUpPackage())
                || !TextUtils.isEmpty(App.getDataStore().prefs.getString("pref_two_finger_swipe_up_action", ""));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int curAction = ev.getAction();
        // The mask is needed for ACTION_POINTER_DOWN because the pointer index sits in the high
        // bits; with exactly two pointers down, twoFingers becomes true.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN || curAction == MotionEvent.ACTION_DOWN) {
            this.twoFingers = ev.getPointerCount() == 2;
            // Every check runs in turn for its side effects, and any of them marks the whole
            // gesture intercepted until the next down, so each later event is returned unhandled.
            this.intercepted = launcher.hasFeature(LauncherFeature.DISABLE_GESTURES);
            if (this.launcher.dragLayer.onSwipeTouch(ev)) {
                this.intercepted = true;
            }

            if (this.launcher.dragLayer.onTouchIntercept(this.launcher.interceptEnabled, ev)) {
                this.intercepted = true;
            }

            if (OverlayHolder.getOverlay(this.launcher) != null) {
                this.intercepted = true;
            }

            if (this.launcher.hasFeature(LauncherFeature.BLOCK_TOUCH)) {
                this.intercepted = true;
            }

            int mode;
            mode = 2;
            // Mode 3 is chosen only when a two-finger swipe-up action exists and either strict
            // two-finger is off or two-finger up is allowed. For example, with STRICT_TWO_FINGER
            // on and twoFingerUpAllowed false, the mode stays 2 whatever the action.
            if ((!this.launcher.hasFeature(LauncherFeature.STRICT_TWO_FINGER) || this.twoFingerUpAllowed) && this.twoFingerActionSet) {
                mode = 3;
            }

            this.swipeDetector.swipeMode = mode;
            this.swipeDetector.started = false;
            this.touchPoint.set(ev.getX(), ev.getY());
        }

        if (this.intercepted) {
            return false;
        }

        // Both detectors see every event that is not intercepted, but the method's result comes
        // only from the swipe detector.
        this.gestureDetector.onTouchEvent(ev);
        this.swipeDetector.handleTouch(ev);

        // Two-finger double tap: two taps that each lift two fingers within the timeout
        int actionMasked = ev.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                // A lift while exactly two pointers are down counts toward the two needed; a lift
                // from three or more zeroes the start time, so the next down opens a new window.
                if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    if (ev.getPointerCount() == 2) {
                        this.tapDetector.twoFingerLiftCount++;
                    } else {
                        this.tapDetector.gestureStartTime = 0L;
                    }
                }
            } else if (!this.tapDetector.firstTapDone) {
                // The first full release in a window only records that one tap is done.
                this.tapDetector.firstTapDone = true;
            } else if (this.tapDetector.twoFingerLiftCount == 2
                    && ev.getEventTime() - this.tapDetector.gestureStartTime < TapDetector.DOUBLE_TAP_TIMEOUT) {
                // Reached on a later full release when exactly two two-finger lifts were counted
                // within DOUBLE_TAP_TIMEOUT. For example, with the window opened at 0 ms and the
                // final up at 250 ms, the action fires only if 250 is below the timeout.
                if (!this.launcher.hasFeature(LauncherFeature.DISABLE_GESTURES)) {
                    PointF point = new PointF(this.touchPoint.x, this.touchPoint.y);
                    this.handler.post(() -> this.tapDetector.onDoubleTapAction(point));
                }
                // Zeroing the start time makes the next down open a fresh window, whether or not
                // an action was posted.
                this.tapDetector.gestureStartTime = 0L;
            }
        } else if (this.tapDetector.gestureStartTime == 0L
                || ev.getEventTime() - this.tapDetector.gestureStartTime > TapDetector.DOUBLE_TAP_TIMEOUT) {
            // A down opens a new window only when none is open or the current one is older than
            // DOUBLE_TAP_TIMEOUT; a down inside the window keeps the counts so the second tap can
            // complete it.
            this.tapDetector.gestureStartTime = ev.getDownTime();
            this.tapDetector.firstTapDone = false;
            this.tapDetector.twoFingerLiftCount = 0;
        }
        return this.swipeDetector.isConsumed();
    }

    @Override
    public void onSwipeStart(boolean down) {
        swipeArmed = true;
    }

    @Override
    public boolean onFling(float vX, float vY) {
        // Flings with vY between -2.25 and 2.25 leave the swipe armed, so only a later, stronger
        // fling can act.
        if (swipeArmed) {
            if (vY < -2.25f) {
                // Upward flings dispatch only when twoFingerActionSet is true, for one finger as
                // well as two.
                if (twoFingerActionSet) {
                    if (twoFingers) {
                        GestureActionsKt.dispatchHomeGesture(launcher, "pref_two_finger_swipe_up_action","", "pref_two_finger_swipe_up_package", true, touchPoint);
                    } else {
                        GestureActionsKt.dispatchHomeGesture(launcher, "pref_swipe_up_action","all_apps", "pref_swipe_up_package", true, touchPoint);
                    }
                }
                swipeArmed = false;
            } else if (vY > 2.25f) {
                // Downward flings are not gated and pick the one- or two-finger keys by the
                // pointer count seen at the last down.
                if (twoFingers) {
                    GestureActionsKt.dispatchHomeGesture(launcher, "pref_two_finger_swipe_down_action", "", "pref_two_finger_swipe_down_package", false, touchPoint);
                } else {
                    GestureActionsKt.dispatchHomeGesture(launcher, "pref_swipe_down_action", "qs_pulldown", "pref_swipe_down_package", false, touchPoint);
                }
                // A fling disarms, so one swipe fires at most one action.
                swipeArmed = false;
            }
        }
        // The fling is reported as handled whether or not an action fired.
        return true;
    }

    @Override
    public boolean onSwipeTouch(MotionEvent ev) {
        // Touches forwarded here go straight to the swipe detector, skipping the interception and
        // tap logic of onTouchEvent.
        swipeDetector.handleTouch(ev);
        return true;
    }

    @Override
    public void onSwipeRelease(float vX, boolean isFling) {
        // Disarming stops a late fling from firing, and finishedScrolling is posted, so it runs
        // after the current callback returns.
        swipeArmed = false;
        handler.post(swipeDetector::finishedScrolling);
    }
}
