/*
 * A touch delegate that holds a list of other delegates and offers each down event to them in list
 * order. The first one that accepts it becomes the active delegate for the rest of the gesture.
 * Move events then go only to that delegate, and up or cancel events go to it before it is
 * cleared. When the enabled flag is false, every event is refused.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * Forwards touches to the first of several delegates that accepts the down event.
 */
public final class CompositeTouchDelegate extends TouchDelegate {
	/**
	 * One empty rect shared by all instances, only to satisfy the super constructor; onTouchEvent
	 * never calls super, so the base class bounds are never used.
	 */
	public static final Rect sTempRect = new Rect();
	public final ArrayList<TouchDelegate> delegates = new ArrayList<>();
	/**
	 * Starts false, so the delegate refuses every touch until a caller turns it on.
	 */
	public boolean enabled;
	public TouchDelegate activeDelegate;

	public CompositeTouchDelegate(View view) {
		super(sTempRect, view);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event == null) {
			Intrinsics.checkNotNullParameter(null, "event");
			throw null;
		}

		TouchDelegate target = null;
		if (!this.enabled) {
			return false;
		} else {
			// getAction is not masked, so pointer events with an index in the upper bits fall to
			// default and return false.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Iterator it = this.delegates.iterator();

				while (it.hasNext()) {
					TouchDelegate delegate = (TouchDelegate) it.next();
					if (delegate.onTouchEvent(event)) {
						this.activeDelegate = delegate;
						return true;
					}
				}

				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The active delegate is cleared on up or cancel, so the next down searches the
				// list again.
				target = this.activeDelegate;
				this.activeDelegate = null;
				break;
			case MotionEvent.ACTION_MOVE:
				target = this.activeDelegate;
				break;
			default:
				break;
			}

			return target != null && target.onTouchEvent(event);
		}
	}
}
