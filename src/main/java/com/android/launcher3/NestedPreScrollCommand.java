package com.android.launcher3;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Captures the arguments so the nested pre-scroll can run when the accessibility scroll action is
 * performed.
 */
public class NestedPreScrollCommand implements AccessibilityViewCommand {

  public final AppBarLayout.Behavior scroller;
  public final CoordinatorLayout layout;
  public final AppBarLayout appBar;
  public final View view;
  public final int offset;

  public NestedPreScrollCommand(AppBarLayout.Behavior scroller, CoordinatorLayout layout, AppBarLayout appBar,
              View view, int offset) {
    this.scroller = scroller;
    this.layout = layout;
    this.appBar = appBar;
    this.view = view;
    this.offset = offset;
  }

  /**
   * Always reports the action as handled, using the view captured at construction rather than the
   * one passed here.
   */
  @Override public boolean perform(final View view, final AccessibilityViewCommand.CommandArguments params) {
    // dx is 0 and dy is offset, so this scrolls the app bar vertically by offset pixels.
    // TYPE_NON_TOUCH marks it as a non-touch scroll, and the consumed array is discarded.
    this.scroller.onNestedPreScroll(layout, appBar, this.view, 0, offset, new int[] {0, 0}, ViewCompat.TYPE_NON_TOUCH);
    return true;
  }
}
