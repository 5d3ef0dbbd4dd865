package com.android.launcher3;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Instances;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import projekt.launcher.App;

/**
 * Reads the Smartspace's calendar events from the calendar provider: those of the coming day that
 * have not ended, the earliest first. Only the calendars chosen in the Smartspace settings count;
 * while none is chosen, all do. Needs READ_CALENDAR.
 */
public final class CalendarEventProvider {

    private static final String[] PROJECTION = {Instances.EVENT_ID, Instances.TITLE,
            Instances.BEGIN, Instances.END, Instances.CALENDAR_DISPLAY_NAME};

    public final Context context;

    public CalendarEventProvider(Context context) {
        this.context = context;
    }

    public List<Event> getEvents() {
        long now = System.currentTimeMillis();
        Uri.Builder uri = Instances.CONTENT_URI.buildUpon();
        // Instances needs a begin and an end time in the path. For a begin of 1,000,000 ms the end
        // is 87,400,000 ms, one day later.
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, now + DateUtils.DAY_IN_MILLIS);
        Set<String> calendars = App.getDataStore().getCalendarEvents();
        List<Event> events = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri.build(), PROJECTION, null, null,
                Instances.BEGIN + " ASC")) {
            // A null cursor gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Indices follow PROJECTION's order, and index 4 is CALENDAR_DISPLAY_NAME.
                // Reordering PROJECTION changes what each index reads.
                if (calendars.isEmpty() || calendars.contains(cursor.getString(4))) {
                    events.add(new Event(context, cursor.getLong(0), cursor.getString(1),
                            new Date(cursor.getLong(2)), new Date(cursor.getLong(3))));
                }
            }
        }
        return events;
    }

    /** The title of the next event. */
    public String getEventTitle() {
        // Throws IndexOutOfBoundsException when no event is left, so getEvents must not be empty.
        return getEvents().get(0).title;
    }

    /** One event, with the formats of its times in the 12- and 24-hour styles. */
    public static final class Event {
        public final Context context;
        public final long id;
        public final String title;
        public final Date start;
        public final Date end;
        /**
         * SimpleDateFormat is not thread-safe, so each event keeps its own instances.
         */
        public final DateFormat format12 = new SimpleDateFormat("h:mm a", Locale.getDefault());
        public final DateFormat format24 = new SimpleDateFormat("HH:mm", Locale.getDefault());

        public Event(Context context, long id, String title, Date start, Date end) {
            this.context = context;
            this.id = id;
            this.title = title;
            this.start = start;
            this.end = end;
        }
    }
}
