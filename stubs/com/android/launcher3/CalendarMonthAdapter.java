// Stands in for Material's package-private MonthsPagerAdapter: hands day clicks to the calendar.
package com.android.launcher3;

public class CalendarMonthAdapter {
    public final CalendarPicker.DayClickListener dayClickListener;

    public CalendarMonthAdapter(CalendarPicker.DayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }
}
