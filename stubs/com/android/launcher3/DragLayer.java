// Stands in for Launcher3's DragLayer: the launcher's root view; passes the insets on, and opens or closes the app drawer on a vertical swipe.
package com.android.launcher3;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;

public class DragLayer extends FrameLayout implements Insettable {

    /** Where the last touch went down, on the screen. */
    public final PointF touchDownPoint = new PointF();
    private final int touchSlop;
    /** The state a vertical swipe that is under way leads to. */
    private LauncherState swipeTarget;
    /** The launcher's touch handlers (its home-screen gestures), which see each touch first. */
    public final List<TouchHandler> touchHandlers = new ArrayList<>();
    /** Set while a touch handler takes the gesture under way. */
    private boolean handlerTookTouch;

    /** The system bars' insets, as last set. */
    public final Rect insets = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The home screen's search bar, which slides up with the drawer. */
    public View getSearchBar() {
        return findViewById(R.id.search_container_workspace);
    }

    @Override
    public void setInsets(Rect insets) {
        this.insets.set(insets);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Insettable) {
                ((Insettable) getChildAt(i)).setInsets(insets);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        handlerTookTouch = false;
        for (TouchHandler handler : touchHandlers) {
            handlerTookTouch |= handler.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the drawer swipe has taken the touch under way. */
    public boolean onSwipeTouch(MotionEvent ev) {
        return swipeTarget != null;
    }

    /** Whether the touch starts on the dock, which keeps it when enabled. */
    public boolean onTouchIntercept(boolean enabled, MotionEvent ev) {
        return enabled && ev.getY() >= Launcher.getLauncher(getContext()).hotseat.getTop();
    }

    /**
     * Takes the touch over once it moves vertically past the slop: up with one finger from the home
     * screen, or down from the drawer while its list is at the top; or when a touch handler takes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Launcher launcher = Launcher.getLauncher(getContext());
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownPoint.set(ev.getRawX(), ev.getRawY());
            swipeTarget = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeTarget == null) {
            float dx = ev.getRawX() - touchDownPoint.x;
            float dy = ev.getRawY() - touchDownPoint.y;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                LauncherState state = launcher.stateManager.state;
                if (dy < 0 && state == LauncherState.NORMAL && ev.getPointerCount() == 1) {
                    swipeTarget = LauncherState.ALL_APPS;
                } else if (dy > 0 && state == LauncherState.ALL_APPS && launcher.appsView.isContentAtTop()) {
                    swipeTarget = LauncherState.NORMAL;
                }
            }
        }
        return swipeTarget != null || handlerTookTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeTarget != null) {
            Launcher.getLauncher(getContext()).stateManager.goToState(swipeTarget, true);
            swipeTarget = null;
        }
        return true;
    }
}
