package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior that keeps an {@link OffsetHelper} for its child to apply top/bottom and left/right offsets.
 */
public class OffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /** Applies the offsets to the child view */
    public OffsetHelper viewOffsetHelper;

    /** Temporarily stores the views top and bottom offset */
    public int tempTopBottomOffset = 0;

    /** Temporarily stores the views left and right offset */
    public int tempLeftRightOffset = 0;

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Positions the child. Override this if you want to handle layout differently.
     */
    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Lets the parent lay the child out normally first; the offsets are applied on top of that
        // position afterwards.
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Get the top and bottom offset of the child view.
     *
     * @return the top and bottom offset
     */
    public int getTopAndBottomOffset() {
        return viewOffsetHelper != null ? viewOffsetHelper.offsetTop : 0;
    }

    /**
     * Set the top and bottom offset of the child. Useful to slide the child up or down.
     *
     * return true if the offset was changed, false otherwise
     */
    public boolean setTopAndBottomOffset(int offset) {
        // Before the first layout there is no helper yet, so the value is parked in
        // tempTopBottomOffset and applied in onLayoutChild; the call still returns false.
        if (viewOffsetHelper != null) {
            // Nothing changes when vertical offsets are disabled or the offset is already this
            // value, so callers only see true on a real change.
            if (viewOffsetHelper.verticalOffsetEnabled && viewOffsetHelper.offsetTop != offset) {
                viewOffsetHelper.offsetTop = offset;
                viewOffsetHelper.updateOffsets();
                return true;
            }
            return false;
        } else {
            tempTopBottomOffset = offset;
        }
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // The helper is created lazily on first layout because it needs the child view, which is
        // only known here.
        if (viewOffsetHelper == null) {
            viewOffsetHelper = new OffsetHelper(child);
        }
        OffsetHelper viewOffsetHelper = this.viewOffsetHelper;
        // Records the freshly laid-out position as the base that offsets are measured from; this
        // must come after layoutChild, or offsets would stack on a stale position.
        viewOffsetHelper.layoutTop = viewOffsetHelper.view.getTop();
        viewOffsetHelper.layoutLeft = viewOffsetHelper.view.getLeft();

        // Reapplies the current offsets, since the parent's layout pass just reset the view to its
        // unshifted position.
        this.viewOffsetHelper.updateOffsets();
        // A parked offset of zero is never applied, because zero also means "nothing pending".
        if (tempTopBottomOffset != 0) {
            if (viewOffsetHelper.verticalOffsetEnabled && viewOffsetHelper.offsetTop != tempTopBottomOffset) {
                viewOffsetHelper.offsetTop = tempTopBottomOffset;
                viewOffsetHelper.updateOffsets();
            }
            // Cleared even when it was not applied, so a pending offset is used at most once.
            tempTopBottomOffset = 0;
        }
        if (tempLeftRightOffset != 0) {
            if (viewOffsetHelper.horizontalOffsetEnabled && viewOffsetHelper.offsetLeft != tempLeftRightOffset) {
                viewOffsetHelper.offsetLeft = tempLeftRightOffset;
                viewOffsetHelper.updateOffsets();
            }
            tempLeftRightOffset = 0;
        }
        return true;
    }
}
