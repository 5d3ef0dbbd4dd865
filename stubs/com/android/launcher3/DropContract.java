// Stands in for Launcher3's DropTarget: a place on screen that a dragged item can be dropped on.
package com.android.launcher3;

import android.view.View;

public interface DropContract {

    /** The item being dragged: its info and the view it was picked up from. */
    class DropItem {
        public ItemInfo dragInfo;
        public View originalView;
    }
}
