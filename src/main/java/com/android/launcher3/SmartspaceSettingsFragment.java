/*
 * Builds the smartspace settings screen from an XML preference resource and wires each preference
 * to a handler method of this fragment. The handlers keep dependent rows in step: the weather
 * switch shows or hides the temperature unit and location rows, the events switch hides time and
 * date, and time and date switch each other off. Weather location and calendar events are edited
 * in dialogs whose choices are written straight to the DataStore's shared preferences. Picking a
 * calendar app first shows a progress dialog, then CalendarLoadRunnable builds the picker and
 * dismisses that dialog.
 */
package com.android.launcher3;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.Dexter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public class SmartspaceSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Host activity, cast in onCreatePreferences and used as the context for dialogs and the
     * picker.
     */
    public SettingsActivity settingsActivity;

    /**
     * Created in onCalendarLoadClicked and dismissed by CalendarLoadRunnable once the picker is
     * shown; it is null until the first load.
     */
    public ProgressDialog progressDialog;

    /**
     * Handlers write its prefs directly with commit, so each write is synchronous.
     */
    public final DataStore settings = App.getDataStore();

    /**
     * Candidate apps for the calendar picker, fetched once in onCreatePreferences and reused on
     * every load.
     */
    public List<LauncherActivityInfo> calendarApps;
    public Preference calendarAppPreference;

    /**
     * Calendar names read when the screen is built; they supply the events picker items and decide
     * whether the events row is visible.
     */
    public HashSet<String> calendarEvents;

    public ListPreference temperatureUnitPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no saved state a fresh Bundle is used, so the tag below can always be written
        // before the bundle is handed to the superclass.
        Bundle args = savedInstanceState == null
                ? new Bundle()
                : savedInstanceState;
        // Tag the arguments with this screen's class id
        args.putString("bundle_extending_class", "class_smartspace");
        super.onCreate(args);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The resource must be added first, because every findPreference call below looks up keys
        // defined in it.
        addPreferencesFromResource(R.xml.widget_smartspace_preferences);
        settingsActivity = (SettingsActivity) getActivity();
        calendarApps = ConnectivityUtils.getOtherLauncherActivities(settingsActivity);

        temperatureUnitPreference = findPreference("pref_temperature_unit");
        temperatureUnitPreference.setValue(settings.getTemperatureUnit());

        SwitchPreference smartspaceShowTime = findPreference("pref_smartspace_show_time");
        SwitchPreference smartspaceShowDate = findPreference("pref_smartspace_show_date");

        // Click listeners run after the switch has toggled, so the handlers read the new checked
        // state.
        smartspaceShowTime.setOnPreferenceClickListener(
                preference -> onShowTimeChanged(smartspaceShowTime, smartspaceShowDate, preference));
        smartspaceShowDate.setOnPreferenceClickListener(
                preference -> onShowDateChanged(smartspaceShowDate, smartspaceShowTime, preference));

        SwitchPreference smartspaceShowWeather = findPreference("pref_smartspace_show_weather");

        Preference smartspaceWeatherLocation = findPreference("pref_smartspace_weather_location");
        smartspaceShowWeather.setOnPreferenceChangeListener(
                (preference, newValue) -> onShowWeatherChanged(smartspaceWeatherLocation, preference, newValue));

        // Temperature unit and weather location follow the weather switch both here at start and
        // in onShowWeatherChanged.
        temperatureUnitPreference.setVisible(smartspaceShowWeather.isChecked());

        smartspaceWeatherLocation.setVisible(smartspaceShowWeather.isChecked());

        smartspaceWeatherLocation.setOnPreferenceClickListener(this::onWeatherProviderClicked);

        // The summary reads as auto location only when auto is stored and fine location permission
        // is still granted; otherwise it shows the stored manual location.
        if (App.getDataStore().prefs.getBoolean("pref_weather_location_auto", false)
                && ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            smartspaceWeatherLocation.setSummary(getString(R.string.smartspace_weather_location_auto));
        } else {
            smartspaceWeatherLocation.setSummary(settings.getWeatherLocation());
        }

        Preference eventsToDisplayPreference = findPreference("pref_calendar_events");

        EventsHelper eventsHelper = new EventsHelper(settingsActivity);
        calendarEvents = eventsHelper.getCalendarNames();

        eventsToDisplayPreference.setOnPreferenceClickListener(this::onCalendarEventsClicked);

        SwitchPreference smartspaceShowEvents = findPreference("pref_smartspace_show_events");

        // With smartspace in the dock, the events switch is disabled and its summary explains why.
        if (settings.isSmartspaceInDock()) {
            smartspaceShowEvents.setEnabled(false);
            smartspaceShowEvents.setChecked(false);
            smartspaceShowEvents.setSummary(R.string.smartspace_events_disabled_on_dock);
        }

        // The switch shows as on only when events are enabled in settings and calendar read
        // permission is granted, so a revoked permission shows it as off here.
        smartspaceShowEvents.setChecked(settings.isSmartspaceEventsShown()
                && ContextCompat.checkSelfPermission(settingsActivity, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED);
        smartspaceShowEvents.setOnPreferenceChangeListener(new SettingsChangeListener(
                this, smartspaceShowTime, smartspaceShowDate, eventsHelper,
                eventsToDisplayPreference, smartspaceShowEvents));

        // Time and date rows are hidden while events are shown.
        smartspaceShowTime.setVisible(!smartspaceShowEvents.isChecked());
        smartspaceShowDate.setVisible(!smartspaceShowEvents.isChecked());

        // The picker row appears only when events are on and at least one calendar name was found;
        // an empty set hides it.
        eventsToDisplayPreference.setVisible(smartspaceShowEvents.isChecked()
                && calendarEvents.size() > 0);

        calendarAppPreference = findPreference("pref_calendar_app");

        calendarAppPreference.setOnPreferenceClickListener(this::onCalendarLoadClicked);

        // Falls back to the default summary string when no calendar app name has been stored.
        String calendarAppName = settings.prefs.getString("pref_calendar_app_name",
                settings.context.getString(R.string.calendar_to_launch_summary));
        calendarAppPreference.setSummary(calendarAppName);
    }

    /**
     * isPressed separates a user touch from a programmatic setChecked. Only a user turning auto on
     * asks for fine location permission through Dexter, and the listener handles the result. Any
     * other change just syncs the views: for example, isChecked true checks the switch, unchecks
     * the manual radio and disables the text input.
     */
    public void onWeatherLocationSwitched(
            WeatherLocationViews weatherLocationViews,
            CompoundButton autoSwitch, boolean isChecked) {
        if (isChecked && autoSwitch.isPressed()) {
            LocationPermissionListener listener = new LocationPermissionListener(this, weatherLocationViews);

            Dexter.withContext(requireContext())
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(listener)
                    .check();
        } else {
            weatherLocationViews.autoSwitch.setChecked(isChecked);
            weatherLocationViews.manualRadio.setChecked(!isChecked);
            weatherLocationViews.locationInput.setEnabled(!isChecked);
        }
    }

    /**
     * Runs from the dialog's OK button. It saves the auto flag and the typed location as two
     * separate commits, so the typed text is stored even when auto is on. The summary then shows
     * either the auto label or that text.
     */
    public void onWeatherLocationConfirmed(
            WeatherLocationViews weatherLocationViews,
            Preference weatherLocationPreference, @SuppressWarnings("unused") DialogInterface dialogInterface,
            @SuppressWarnings("unused") int i) {
        boolean checked = weatherLocationViews.autoSwitch.isChecked();
        SharedPreferences.Editor editor = settings.prefs.edit();

        editor.putBoolean("pref_weather_location_auto", checked);
        editor.commit();

        String location = weatherLocationViews.locationInput.getText().toString();
        SharedPreferences.Editor locationEditor = settings.prefs.edit();
        locationEditor.putString("pref_weather_owm_location", location);
        locationEditor.commit();

        weatherLocationPreference.setSummary(checked
                ? getString(R.string.smartspace_weather_location_auto)
                : weatherLocationViews.locationInput.getText().toString());
    }

    /**
     * Returning true accepts the new value so the switch toggles, and the temperature unit and
     * location rows are shown or hidden to match it.
     */
    public boolean onShowWeatherChanged(
            Preference weatherLocationPreference,
            Preference preference, Object newValue) {
        boolean showWeather = (Boolean) newValue;

        temperatureUnitPreference.setVisible(showWeather);
        weatherLocationPreference.setVisible(showWeather);

        return true;
    }

    /**
     * Keeps time and date mutually exclusive. When time ends up checked, date is unchecked and its
     * key is written false at once; turning time off changes nothing else. Returning false lets
     * the preference continue its default click handling.
     */
    public boolean onShowTimeChanged(
                    SwitchPreference showTime,
                    SwitchPreference showDate,
                    Preference preference) {
        if (showTime.isChecked()) {
            showDate.setChecked(false);
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putBoolean("pref_smartspace_show_date", false);
            editor.commit();
        }

        return false;
    }

    /**
     * Mirror of onShowTimeChanged: a checked date switch forces time off and stores false under
     * its key.
     */
    public boolean onShowDateChanged(
            SwitchPreference showDate,
            SwitchPreference showTime,
            Preference preference) {
        if (showDate.isChecked()) {
            showTime.setChecked(false);
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putBoolean("pref_smartspace_show_time", false);
            editor.commit();
        }
        return false;
    }

    /**
     * Builds the weather location dialog. The listeners are attached before the initial setChecked
     * calls, so the manual radio's handler then sees an unpressed button and only sets whether the
     * input is enabled.
     */
    public boolean onWeatherProviderClicked(Preference preference) {
        WeatherLocationViews weatherLocationViews = WeatherLocationViews.inflate(
                getContext(), null, false);

        weatherLocationViews.autoSwitch.setOnCheckedChangeListener(
                new SwitchCheckListener(this, weatherLocationViews));

        weatherLocationViews.manualRadio.setOnCheckedChangeListener(
                (button, isChecked) -> setWeatherAutoChecked(weatherLocationViews, button, isChecked));

        // Auto shows as on only if it is stored and fine location permission is granted, the same
        // test used for the summary in onCreatePreferences.
        boolean autoDetectLocation = App.getDataStore().prefs.getBoolean("pref_weather_location_auto", false)
                && ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        weatherLocationViews.autoSwitch.setChecked(autoDetectLocation);
        weatherLocationViews.manualRadio.setChecked(!autoDetectLocation);

        weatherLocationViews.locationInput.setText(settings.getWeatherLocation());

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setView(weatherLocationViews.layout);
        builder.setTitle(R.string.weather_provider_owm_title);
        // OK saves through onWeatherLocationConfirmed; cancel only closes the dialog, leaving the
        // stored values unchanged.
        builder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> onWeatherLocationConfirmed(weatherLocationViews, preference, dialog, which));
        builder.setNegativeButton(android.R.string.cancel,
                SmartspaceSettingsFragment::onCancelClicked);
        builder.show();

        return false;
    }

    public boolean onCalendarEventsClicked(Preference preference) {
        List<String> eventNames = new ArrayList<>();

        // Null names are dropped so the dialog items and the index-based selection array stay
        // aligned.
        for (String event : calendarEvents) {
            if (event != null) {
                eventNames.add(event);
            }
        }

        String[] events = eventNames.toArray(new String[0]);

        Set<String> calendarEventsToShow = settings.getCalendarEvents();

        // Each item is pre-checked if its name is in the stored set; for example, names [Work,
        // Home] with stored {Home} give [false, true].
        boolean[] isSelected = new boolean[events.length];
        for (int j = 0; j < isSelected.length; j++) {
            isSelected[j] = calendarEventsToShow.contains(events[j]);
        }

        AlertDialog.Builder eventsAlertDialog =
                new AlertDialog.Builder(settingsActivity);

        // Every tick updates the stored set immediately, and OK only dismisses, so there is no
        // separate save step.
        DialogInterface.OnMultiChoiceClickListener eventsSelectHandler =
                (dialog, which, isChecked) -> onEventSelectionChanged(
                        calendarEventsToShow, events, dialog, which, isChecked);

        // A multi-choice list with preset checks.
        eventsAlertDialog.setTitle(R.string.smartspace_events_picker_label);
        eventsAlertDialog.setMultiChoiceItems(events, isSelected, eventsSelectHandler);

        eventsAlertDialog.setPositiveButton(android.R.string.ok, SmartspaceSettingsFragment::onDismissClicked);
        eventsAlertDialog.create();

        eventsAlertDialog.show();

        return false;
    }

    /**
     * Starts a calendar read permission check through Dexter, with a listener that holds every
     * preference it may update. Returning false rejects the switch change here, so the switch does
     * not toggle on its own.
     */
    public boolean onShowEventsChanged(
            SwitchPreference smartspaceShowTimePreference,
            SwitchPreference smartspaceShowDatePreference,
            EventsHelper eventsHelper,
            Preference eventsToDisplayPreference,
            SwitchPreference smartspaceShowEventsPreference,
            Preference smartspaceShowEvents,
            Object newValue) {
        CalendarPermissionListener listener =
                new CalendarPermissionListener(
                            this, smartspaceShowTimePreference, newValue,
                            smartspaceShowDatePreference, eventsHelper,
                            eventsToDisplayPreference, smartspaceShowEventsPreference);

        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_CALENDAR)
                .withListener(listener)
                .check();

        return false;
    }

    public boolean onCalendarLoadClicked(Preference preference) {
        // A non-cancelable, indeterminate dialog covers the screen until CalendarLoadRunnable
        // dismisses it after showing the picker.
        progressDialog = new ProgressDialog(settingsActivity);
        progressDialog.setMessage(getString(R.string.backgrounded_dialog_loading));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The picker is built in a runnable posted to the looper of WorkerThread.
        new BackgroundExecutor(WorkerThread.getLooper())
                .execute(new CalendarLoadRunnable());

        return true;
    }

    public void onCalendarAppSelected(
            AppPickerAdapter calendarAppAdapter,
            Preference calendarAppPreference,
            DialogInterface dialogInterface, int which) {
        // which is the picked row. A null entry at that position stores a null package and the
        // default summary text.
        LauncherActivityInfo activityInfo = calendarAppAdapter.apps.get(which);

        String packageName = activityInfo == null
                ? null
                : activityInfo.getApplicationInfo().packageName;

        String name = packageName == null
                ? getString(R.string.calendar_to_launch_summary)
                : activityInfo.getLabel().toString();

        // Package and label are committed separately; the label key is what onCreatePreferences
        // reads back as the summary.
        SharedPreferences.Editor editor = settings.prefs.edit();

        editor.putString("pref_calendar_app", packageName);
        editor.commit();

        SharedPreferences.Editor nameEditor = settings.prefs.edit();
        nameEditor.putString("pref_calendar_app_name", name);
        nameEditor.commit();

        // The summary is set through runOnUiThread, which runs it on the activity's main thread.
        settingsActivity.runOnUiThread(() -> setPreferenceSummary(
                calendarAppPreference, name));
    }

    // Shows the calendar app picker and closes the loading dialog
    public class CalendarLoadRunnable implements Runnable {
        private CalendarLoadRunnable() {}

        @Override
        public void run() {
            // Reads the fragment's current fields at run time, so it relies on onCreatePreferences
            // having set them.
            Preference calendarAppPreference =
                    SmartspaceSettingsFragment.this.calendarAppPreference;

            SettingsActivity settingsActivity = SmartspaceSettingsFragment.this.settingsActivity;

            List<LauncherActivityInfo> calendarApps = SmartspaceSettingsFragment.this.calendarApps;

            // Row positions of this adapter index its apps list, which onCalendarAppSelected reads
            // by the clicked position.
            AppPickerAdapter calendarAppAdapter = new AppPickerAdapter(
                    SmartspaceSettingsFragment.this.settingsActivity,
                    calendarApps,
                    "pref_calendar_app",
                    true);

            AlertDialog.Builder alertDialog =
                    new AlertDialog.Builder(settingsActivity);

            DialogInterface.OnClickListener handleCalendarSelect =
                    (dialog, which) -> onCalendarAppSelected(
                            calendarAppAdapter,
                            calendarAppPreference,
                            dialog, which);

            alertDialog.setAdapter(calendarAppAdapter, handleCalendarSelect);

            alertDialog.show();

            // The loading dialog is dismissed only after the picker is shown, so the screen stays
            // covered in between.
            progressDialog.dismiss();
        }
    }

    public static void onDismissClicked(
            DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * which indexes the same events array shown in the dialog. Checking adds the name and
     * unchecking removes it, and the whole set is committed under pref_calendar_events_values each
     * time.
     */
    public void onEventSelectionChanged(
            Set<String> calendarEventsToShow,
            String[] events,
            @SuppressWarnings("unused") DialogInterface dialogInterface,
            int which, boolean isChecked) {
        if (isChecked) {
            calendarEventsToShow.add(events[which]);
        } else {
            calendarEventsToShow.remove(events[which]);
        }

        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putStringSet("pref_calendar_events_values", calendarEventsToShow);
        editor.commit();
    }

    public static void onCancelClicked(
            DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Used through runOnUiThread in onCalendarAppSelected.
     */
    public static void setPreferenceSummary(
            Preference preference, String summary) {
        preference.setSummary(summary);
    }

    /**
     * Handles the manual radio: its checked state sets whether the text input is enabled. Only a
     * user press flips the auto switch to the opposite state, so the initial setChecked calls in
     * onWeatherProviderClicked only touch the input.
     */
    public static void setWeatherAutoChecked(
            WeatherLocationViews weatherLocationViews,
            CompoundButton manualRadio,
            boolean isChecked) {
        if (manualRadio.isPressed()) {
            weatherLocationViews.autoSwitch.setChecked(!isChecked);
        }

        weatherLocationViews.locationInput.setEnabled(isChecked);
    }
}
