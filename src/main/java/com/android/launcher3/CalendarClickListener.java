/*
 * Opens the calendar at the current time on click. onClick builds a calendar-provider time URI,
 * and open narrows the view intent to the package stored in pref_calendar_app when one is stored;
 * otherwise the system picks the handler.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;

import projekt.launcher.App;

/**
 * Opens the calendar at the current time, in the calendar app chosen in the Smartspace settings
 * or, while none is chosen, in the default one.
 */
public class CalendarClickListener implements View.OnClickListener {

    public final Context context;

    public CalendarClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Uri.Builder time = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        // Appends the current time in milliseconds as the last path segment, giving the provider's
        // time/<millis> URI.
        ContentUris.appendId(time, System.currentTimeMillis());
        open(new Intent(Intent.ACTION_VIEW, time.build()));
    }

    public void open(Intent intent) {
        String calendarApp = App.getDataStore().prefs.getString("pref_calendar_app", null);
        if (calendarApp != null) {
            intent.setPackage(calendarApp);
        }
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("CalendarClickListener", "No calendar app for " + intent, e);
        }
    }
}
