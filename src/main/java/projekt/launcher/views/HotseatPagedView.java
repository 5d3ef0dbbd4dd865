/*
 * Pages hotseat cell layouts horizontally and turns a long press into the launcher options popup.
 * A long press opens the popup only when the workspace is unlocked, not in overview, and the
 * hotseat menu feature is on. Scrolling feeds the child count and scroll position to the hotseat
 * indicator held in page, except in a two-panel layout. Touches reach the pager only if the drag
 * layer does not claim them and there is more than one page.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.CellLayout;
import com.android.launcher3.HotseatLayout;
import com.android.launcher3.HotseatLongClickListener;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherFeature;
import com.android.launcher3.PagedView;
import com.android.launcher3.views.OptionsPopupView;

public class HotseatPagedView extends PagedView<HotseatLayout> {

  public final Launcher launcher;

  public HotseatPagedView(Context context,
                          AttributeSet attrs) {
    super(context, attrs);
    launcher = Launcher.getLauncher(context);
    setOnLongClickListener(new HotseatLongClickListener(this));
  }

  public boolean handleLongClick(View v) {
    // The three checks decide both whether the popup opens and the value returned, which tells the
    // listener whether the press was consumed.
    boolean allowLongPress = !launcher.isWorkspaceLocked()
        && !launcher.isInOverview()
        && launcher.hasFeature(LauncherFeature.HOTSEAT_MENU);

    if (allowLongPress) {
      launcher.workspace.performHapticFeedback(
          HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);

      launcher.getUserEventDispatcher().logEvent(1, 0, 2, currentPageIndex);
      PointF touchDownPoint = launcher.dragLayer.touchDownPoint;
      // The popup is placed at the drag layer's last touch-down point, not at the view's own
      // position.
      OptionsPopupView.show(launcher, touchDownPoint.x, touchDownPoint.y);
    }
    return allowLongPress;
  }

  @Override
  public HotseatLayout getPageIndicator() {
    // With no indicator attached, a new one is built on every call and is not stored, so changes
    // to it are not kept.
    if (page == null) return new HotseatLayout(getContext(), null);
    return page;
  }

  @Override
  public View getPageAt(int position) {
    return (CellLayout) getChildAt(position);
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    // In a two-panel layout the indicator is left as it is while scrolling.
    if (page != null && !launcher.getDeviceProfile().isTwoPanelLayout()) {
      page.setup(getChildCount(), HotseatLayout.Type.HOTSEAT);
      page.setOffset(getScrollX(), getMaxScroll());
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // If the drag layer intercepts the event, the pager neither handles nor consumes it.
    if (launcher.dragLayer.onInterceptTouchEvent(event)) return false;

    // With one page or fewer there is nothing to page, so the event is never passed to the paging
    // logic.
    boolean interceptAllTouches = getChildCount() > 1
        && (launcher.hasFeature(LauncherFeature.HOTSEAT_MENU)
        || (launcher.hasFeature(LauncherFeature.SYSTEM_GESTURES)
        && !launcher.accessibilityManager.isEnabled()));

    return interceptAllTouches && super.onTouchEvent(event);
  }

  public CellLayout getCellLayout(int pos) {
    return (CellLayout) getChildAt(pos);
  }
}
