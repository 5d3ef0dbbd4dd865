/*
 * Robolectric tests for the home smartspace, the temperature text helper and the weather
 * provider's failure path. The first test backs CalendarContract with an in-memory SQLite table,
 * turns the smartspace and its events on, and starts the launcher to check the date-and-clock
 * view. It then adds events and fires a time tick so that the next upcoming event replaces that
 * view. The other two tests need no activity: one cycles the unit pref in the shared App data
 * store, and the other records the listener callbacks.
 */
package projekt.launcher.views.smartspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Instances;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.WeatherProvider;
import com.android.launcher3.WeatherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.utils.weather.OwmWeatherProvider;

@RunWith(RobolectricTestRunner.class)
public class SmartspaceTest {

    /** The calendar provider's instances table: the rows of a range that overlap it, as ordered. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * create(null) opens an in-memory database, so each new provider starts with no rows.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Column names are those of the Instances constants that insertEvent writes, so the
            // ContentValues map straight onto the table.
            db.execSQL("CREATE TABLE instances (event_id INTEGER, title TEXT, begin INTEGER, end INTEGER, calendar_displayName TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The last two path segments are read as the range's start and end, and the caller's
            // selection is replaced: a URI ending in /1000/5000 keeps rows with end > 1000 and
            // begin < 5000.
            List<String> range = uri.getPathSegments();
            return db.query("instances", projection, "end > ? AND begin < ?",
                    new String[] {range.get(range.size() - 2), range.get(range.size() - 1)}, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert lands in the one table whatever the URI, and the URI passed in is
            // returned rather than a row URI.
            db.insert("instances", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void insertEvent(Application app, long id, String title, long begin, long end) {
        ContentValues values = new ContentValues();
        values.put(Instances.EVENT_ID, id);
        values.put(Instances.TITLE, title);
        values.put(Instances.BEGIN, begin);
        values.put(Instances.END, end);
        values.put(Instances.CALENDAR_DISPLAY_NAME, "Personal");
        app.getContentResolver().insert(Instances.CONTENT_URI, values);
    }

    @Test
    public void homeSmartspaceShowsDateAndClockThenTheNextCalendarEvent() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Registered under the real calendar authority so that Instances URIs resolve to this
        // fake.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // commit() writes synchronously, so the prefs are already set when the activity is built
        // below.
        App.getDataStore().prefs.edit().putBoolean("pref_smartspace", true)
                .putBoolean("pref_smartspace_show_events", true).commit();

        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        SmartspaceView smartspace = launcher.smartspaceView;
        TextView clock = smartspace.findViewById(R.id.clock);
        // Expects a capitalised word and a number, then a time with two-digit minutes; the message
        // argument prints the actual text on failure.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches(".*[A-Z][a-z]+ \\d+.*\\d+:\\d\\d.*"));
        assertEquals(View.GONE, smartspace.findViewById(R.id.title_weather_content).getVisibility());

        // Standup ended an hour ago, Dentist starts in one hour and Lunch in three. Neither
        // insertion order nor id order puts Dentist first, so seeing it checks that the earliest
        // upcoming event is chosen.
        long now = System.currentTimeMillis();
        insertEvent(app, 1, "Standup", now - 2 * DateUtils.HOUR_IN_MILLIS, now - DateUtils.HOUR_IN_MILLIS);
        insertEvent(app, 3, "Lunch", now + 3 * DateUtils.HOUR_IN_MILLIS, now + 4 * DateUtils.HOUR_IN_MILLIS);
        insertEvent(app, 2, "Dentist", now + DateUtils.HOUR_IN_MILLIS, now + 2 * DateUtils.HOUR_IN_MILLIS);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling the main looper delivers the time-tick broadcast and runs whatever work it posts
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        // Once an event is shown, the clock view is no longer in the hierarchy, so findViewById
        // returns null.
        assertNull(smartspace.findViewById(R.id.clock));
        assertEquals("Dentist", ((TextView) smartspace.findViewById(R.id.title_text)).getText().toString());
        // The subtitle is the event's start and end in 12-hour form, such as "10:15 AM - 11:15
        // AM".
        assertTrue(((TextView) smartspace.findViewById(R.id.subtitle_text)).getText().toString()
                .matches("\\d+:\\d\\d [AP]M - \\d+:\\d\\d [AP]M"));
    }

    @Test
    public void temperatureTextFollowsTheUnitAndAnUnknownUnitFallsBackToCelsius() {
        Application app = RuntimeEnvironment.getApplication();
        // 293.65 K is 20.5 °C and 68.9 °F, and each expected text keeps only the whole part;
        // use_rankine is not a known unit and expects the Celsius text.
        String[][] cases = {{"use_celsius", "20°C"}, {"use_fahrenheit", "68°F"}, {"use_kelvin", "293 K"},
                {"use_rankine", "20°C"}};
        for (String[] unitAndText : cases) {
            App.getDataStore().prefs.edit().putString("pref_temperature_unit", unitAndText[0]).commit();
            assertEquals(unitAndText[1], WeatherUtils.getTemperatureText(app, 293.65));
        }
        // The last value written was use_rankine, so the text helper must also remove an unknown
        // unit from the store.
        assertFalse(App.getDataStore().prefs.contains("pref_temperature_unit"));
    }

    @Test
    public void weatherRequestThatCannotBeSentReachesTheFailurePath() {
        List<String> heard = new ArrayList<>();
        new OwmWeatherProvider(RuntimeEnvironment.getApplication()).getWeatherByCity("Berlin",
                new WeatherProvider.Listener() {
                    @Override
                    public void onWeatherUpdated(String text, Drawable icon) {
                        heard.add("updated " + text);
                    }

                    @Override
                    public void onWeatherCleared() {
                        heard.add("cleared");
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // Callbacks are recorded in order, so this expects the failed request to clear the weather
        // once and never report an update.
        assertEquals(List.of("cleared"), heard);
    }
}
