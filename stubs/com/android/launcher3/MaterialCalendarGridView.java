// Stands in for Material's package-private MaterialCalendarGridView: the grid of one month's days.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MaterialCalendarGridView extends GridView {
    public MaterialCalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
    }

    @Override
    public MonthGridAdapter getAdapter() {
        return (MonthGridAdapter) super.getAdapter();
    }
}
