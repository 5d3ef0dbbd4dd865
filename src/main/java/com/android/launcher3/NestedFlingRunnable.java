package com.android.launcher3;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Captures the arguments so the nested call can run once a fling ends.
 */
public class NestedFlingRunnable implements FlingCallback {

  public final AppBarLayout.BaseBehavior scroller;
  public final CoordinatorLayout layout;
  public final AppBarLayout appBar;
  public final View view;
  public final int offset;

  public NestedFlingRunnable(AppBarLayout.BaseBehavior scroller, CoordinatorLayout layout, AppBarLayout appBar,
              View view, int offset) {
    this.scroller = scroller;
    this.layout = layout;
    this.appBar = appBar;
    this.view = view;
    this.offset = offset;
  }

  /**
   * Always reports the fling as handled, using the view captured at construction rather than the
   * one passed here.
   */
  @Override public boolean onFlingEnd(final View view, final FlingCallback.Fling params) {
    this.scroller.J0UICd27ilNsgaLVH8EEHLsQJTT3z(layout, appBar, this.view, offset, new int[] {0, 0});
    return true;
  }
}
