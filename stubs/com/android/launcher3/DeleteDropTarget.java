// Stands in for Launcher3's DeleteDropTarget: the "Remove" button of a drag; the items dropped on it leave the home screen.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DeleteDropTarget extends ButtonDropTarget {

    /** The views of the items dropped here, still to be removed. */
    public final List<View> removedViews = new ArrayList<>();

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void completeDrop(DropContract.DropItem item) {
        // Only queues the view; Launcher3 deletes the item here.
        removedViews.add(item.originalView);
    }

    /** Removes the view of every item dropped here from the home screen. */
    public void completeDelete() {
        for (int i = removedViews.size() - 1; i >= 0; i--) {
            removeAt(i);
        }
    }

    public void removeAt(int position) {
        View view = removedViews.remove(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
