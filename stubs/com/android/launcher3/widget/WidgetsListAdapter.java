// Stands in for Launcher3's WidgetsListAdapter: the widget picker's rows, whose updates wait while the sheet animates.
package com.android.launcher3.widget;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WidgetsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean deferred;

    /** Updates wait while deferred; ending the wait shows the rows as they are now. */
    public void setDeferred(boolean deferred, RecyclerView recyclerView) {
        this.deferred = deferred;
        if (!deferred) {
            notifyDataSetChanged();
        }
    }
}
