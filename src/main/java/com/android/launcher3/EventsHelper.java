package com.android.launcher3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.HashSet;

/**
 * The calendars on the device, by display name: the Smartspace shows the events of those the user
 * picks.
 */
public final class EventsHelper {
    public final Context context;

    public EventsHelper(Context context) {
        this.context = context;
    }

    /**
     * The display names of the device's calendars; none while the calendar permission is missing.
     */
    public HashSet<String> getCalendarNames() {
        HashSet<String> calendars = new HashSet<>();
        // Without the calendar permission the provider query would fail, so an empty set is
        // returned instead.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return calendars;
        }
        // try-with-resources closes the cursor; a null cursor skips both the loop and the close.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.CALENDAR_DISPLAY_NAME}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Calendars that share a display name collapse into one entry of the set.
                calendars.add(cursor.getString(0));
            }
        }
        return calendars;
    }
}
