// Stands in for Material's package-private MonthAdapter: the days of one month in week rows.
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class MonthGridAdapter extends BaseAdapter {
    public final Calendar firstOfMonth = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    /** month is 0-based, as in Calendar. */
    public MonthGridAdapter(int year, int month) {
        firstOfMonth.clear();
        firstOfMonth.set(year, month, 1);
    }

    /** Grid position of the month's first day, after the days of the week before it. */
    public int firstPositionInMonth() {
        int offset = firstOfMonth.get(Calendar.DAY_OF_WEEK) - firstOfMonth.getFirstDayOfWeek();
        return offset < 0 ? offset + 7 : offset;
    }

    public int lastPositionInMonth() {
        return firstPositionInMonth() + firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
    }

    @Override
    public int getCount() {
        return (lastPositionInMonth() / 7 + 1) * 7;
    }

    /** The UTC start of the day at position, or null outside the month. */
    @Override
    public Long getItem(int position) {
        if (position < firstPositionInMonth() || position > lastPositionInMonth()) {
            return null;
        }
        Calendar day = (Calendar) firstOfMonth.clone();
        day.add(Calendar.DAY_OF_MONTH, position - firstPositionInMonth());
        return day.getTimeInMillis();
    }

    @Override
    public long getItemId(int position) {
        return position / 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView
                ? (TextView) convertView : new TextView(parent.getContext());
        Long day = getItem(position);
        view.setText(day == null ? "" : String.valueOf(position - firstPositionInMonth() + 1));
        return view;
    }
}
