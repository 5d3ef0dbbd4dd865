// Stands in for Material's MaterialCalendar, whose date-picker state the day click uses is private.
package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;

import java.util.Collection;
import java.util.LinkedHashSet;

public class CalendarPicker {
    public CalendarConstraints constraints;
    public DateSelector<?> selector;
    public final Collection<SelectionChangeListener> selectionListeners = new LinkedHashSet<>();
    public RecyclerView recyclerView;
    public RecyclerView secondaryRecyclerView;

    /** Receives taps on the days of a month grid. */
    public interface DayClickListener {
    }

    /** The calendar's own day click listener. */
    public static class DayClickHandler implements DayClickListener {
        public final CalendarPicker outer;

        public DayClickHandler(CalendarPicker outer) {
            this.outer = outer;
        }
    }
}
