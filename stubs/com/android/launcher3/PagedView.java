// Stands in for Launcher3's PagedView: pages side by side, one view wide each, paged by a horizontal swipe.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class PagedView<T extends View> extends ViewGroup {

    /** The page indicator, when the pages have one. */
    public T page;
    public int currentPageIndex;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int flingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        flingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public int getCurrentPage() {
        return currentPageIndex;
    }

    public T getPageIndicator() {
        return page;
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getMaxScroll() {
        return Math.max(0, (getChildCount() - 1) * getWidth());
    }

    public void snapToPage(int index) {
        currentPageIndex = Math.max(0, Math.min(index, getChildCount() - 1));
        scroller.startScroll(getScrollX(), 0, currentPageIndex * getWidth() - getScrollX(), 0, 300);
        invalidate();
    }

    /** After the pages changed: back at the current page, without animation. */
    public void runDeferredUpdate() {
        scroller.forceFinished(true);
        scrollTo(currentPageIndex * getWidth(), 0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int pageHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages sit left to right, one width apart, with no gap and no right-to-left order,
            // unlike Launcher3's PagedView, which honours RTL layouts and page spacing.
            child.layout(i * width, getPaddingTop(), (i + 1) * width,
                    getPaddingTop() + child.getMeasuredHeight());
        }
        currentPageIndex = Math.max(0, Math.min(currentPageIndex, getChildCount() - 1));
        if (scroller.isFinished()) {
            scrollTo(currentPageIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = !scroller.isFinished();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 1
                && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            lastX = ev.getX();
        }
        return dragging;
    }

    /** Pages with a horizontal drag; a touch that stays put is a click or long press on the pages. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            downX = lastX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE && !dragging && getChildCount() > 1
                && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            cancelLongPress();
        }
        if (!dragging) {
            super.onTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            int scrollX = getScrollX() + Math.round(lastX - ev.getX());
            // Drags stop at the first and last page with no overscroll, unlike Launcher3, which
            // lets the pages pull past the ends with an edge effect.
            scrollTo(Math.max(0, Math.min(scrollX, getMaxScroll())), 0);
        }
        lastX = ev.getX();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int target = Math.round(getScrollX() / (float) getWidth());
                if (Math.abs(velocity) > flingVelocity) {
                    target = velocity < 0 ? currentPageIndex + 1 : currentPageIndex - 1;
                }
                // A fling snaps in the same fixed 300 ms as any snap, unlike Launcher3, which sets
                // the snap duration from the fling's speed.
                snapToPage(target);
            }
            velocityTracker.recycle();
            velocityTracker = null;
            dragging = false;
        }
        return true;
    }
}
