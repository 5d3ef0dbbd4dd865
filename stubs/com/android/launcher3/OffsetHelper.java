// Stands in for Material's package-private ViewOffsetHelper: moves a view by offsets from its laid-out place.
package com.android.launcher3;

import android.view.View;

public class OffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;
    /**
     * Unchecked here; Material ignores offset changes while a flag is off.
     */
    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public OffsetHelper(View view) {
        this.view = view;
    }

    /** Moves the view so it sits at the laid-out position plus the offsets. */
    public void updateOffsets() {
        view.offsetTopAndBottom(offsetTop - (view.getTop() - layoutTop));
        view.offsetLeftAndRight(offsetLeft - (view.getLeft() - layoutLeft));
    }
}
