package com.android.launcher3;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import java.util.Collections;
import java.util.List;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * A tap on the Smartspace's text: opens the event that the two lines show, or the calendar at the
 * current time under the one-line clock.
 */
public final class SmartspaceClickListener extends CalendarClickListener {

    public final SmartspaceView view;

    public SmartspaceClickListener(SmartspaceView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Events are read only in the two-line layout; under the one-line clock the list is empty.
        List<CalendarEventProvider.Event> events = view.twoLines ? view.calendarProvider.getEvents() : Collections.<CalendarEventProvider.Event>emptyList();
        if (events.isEmpty()) {
            // No event to open: the superclass opens the calendar at the current time.
            super.onClick(v);
            return;
        }
        // The first event is opened; its begin and end times select that occurrence.
        CalendarEventProvider.Event event = events.get(0);
        open(new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.id))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.start.getTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.end.getTime()));
    }
}
