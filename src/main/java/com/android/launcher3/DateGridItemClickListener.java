/*
 * Handles taps on a calendar month grid. A tap on a day inside the month selects that day if the
 * date validator accepts it. It then tells every selection listener about the new selection and
 * refreshes the attached recycler views.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.AdapterView;

public class DateGridItemClickListener implements AdapterView.OnItemClickListener {
    public final MaterialCalendarGridView gridView;
    public final CalendarMonthAdapter owner;

    public DateGridItemClickListener(CalendarMonthAdapter owner, MaterialCalendarGridView gridView) {
        this.owner = owner;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MonthGridAdapter adapter = gridView.getAdapter();
        // Only positions from firstPositionInMonth through lastPositionInMonth, inclusive, react.
        // Taps outside that range do nothing.
        if (position >= adapter.firstPositionInMonth() && position <= adapter.lastPositionInMonth()) {
            CalendarPicker.DayClickListener listener = owner.dayClickListener;
            long itemId = gridView.getAdapter().getItem(position);
            // The cast assumes the owner's listener is a DayClickHandler. Any other type throws
            // ClassCastException.
            CalendarPicker.DayClickHandler handler = (CalendarPicker.DayClickHandler) listener;
            if (handler.outer.constraints.getDateValidator().isValid(itemId)) {
                handler.outer.selector.select(itemId);
                for (SelectionChangeListener onSelectionChangedListener : handler.outer.selectionListeners) {
                    onSelectionChangedListener.onSelectionChanged(handler.outer.selector.getSelection());
                }
                // Both adapters are redrawn after the listeners run so the new selection shows.
                // The secondary view is optional.
                handler.outer.recyclerView.getAdapter().notifyDataSetChanged();
                if (handler.outer.secondaryRecyclerView != null) {
                    handler.outer.secondaryRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
