/*
 * A FrameLayout with an index fixed at construction. When event logging asks, it sets the
 * destination container type to 7 and records the index as the page index if the index is
 * non-negative. Otherwise it sets the type to 8.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class IndexedFrameLayout extends FrameLayout implements UserEventLogger.LogContainerProvider {
    public final int index;

    public IndexedFrameLayout(Context context, int index) {
        super(context);
        this.index = index;
    }

    @Override
    public void fillInLogContainerData(View view, ItemInfo itemInfo, LogTarget logContainer, LogTarget destContainer) {
        if (index >= 0) {
            destContainer.containerType = 7;
            logContainer.pageIndex = index;
        } else {
            destContainer.containerType = 8;
        }
    }
}
