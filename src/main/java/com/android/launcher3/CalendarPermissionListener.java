/*
 * Handles the outcome of a Dexter calendar permission request made for a
 * SmartspaceSettingsFragment. The constructor captures the preferences to update and the new
 * switch value, which is expected to be a Boolean. When access is granted, preference visibility
 * and the checked state follow that value and the fragment's calendarEvents list is refreshed.
 * When a rationale is needed, a dialog lets the user continue or cancel the pending token. When
 * access is permanently denied, a dialog offers to open the app's system settings page.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;

public class CalendarPermissionListener implements PermissionListener {

    public final SmartspaceSettingsFragment fragment;
    public final SwitchPreference calendarPref;
    /**
     * Must be a Boolean, because onPermissionGranted casts it and would throw a ClassCastException
     * otherwise.
     */
    public final Object value;
    public final SwitchPreference smartspacePref;
    public final EventsHelper calendarSource;
    public final Preference eventsPref;
    public final SwitchPreference smartspaceEnabledPref;
    
    
    public CalendarPermissionListener(final SmartspaceSettingsFragment fragment, final SwitchPreference calendarPref,
            final Object value, final SwitchPreference smartspacePref, final EventsHelper calendarSource,
            final Preference eventsPref, final SwitchPreference smartspaceEnabledPref) {
        this.fragment = fragment;
        this.calendarPref = calendarPref;
        this.value = value;
        this.smartspacePref = smartspacePref;
        this.calendarSource = calendarSource;
        this.eventsPref = eventsPref;
        this.smartspaceEnabledPref = smartspaceEnabledPref;
    }
    
    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // A denial that is not permanent shows nothing. Only a permanent denial, after which the
        // system no longer prompts, offers the route to settings.
        if (response.isPermanentlyDenied()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            builder.setTitle(R.string.permission_calendar_required);
            builder.setMessage(R.string.permission_calendar_smartspace_rationale);
            // The method reference fits DialogInterface.OnClickListener because openAppSettings
            // takes the same dialog and which parameters.
            builder.setPositiveButton(android.R.string.ok, this::openAppSettings);
            builder.show();
        }
    }

    @Override 
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(R.string.permission_calendar_required);
        builder.setMessage(R.string.permission_calendar_smartspace_rationale);
        builder.setPositiveButton(android.R.string.ok, new ContinueClickListener(token));
        // Cancelling the token makes Dexter drop the request instead of showing the system prompt.
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> token.cancelPermissionRequest());
        builder.show();
    }

    public void openAppSettings(final DialogInterface dialog, final int which) {
        // The package URI built from this app's own package name opens that app's details page in
        // system settings.
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        final Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivity(intent);
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Example: value true hides both switches and shows eventsPref only if at least one
        // calendar name is found. Value false shows both switches and always hides eventsPref.
        calendarPref.setVisible(!(Boolean) value);
        smartspacePref.setVisible(!(Boolean) value);
        // The list is refreshed before eventsPref visibility is decided, because that check reads
        // its size.
        fragment.calendarEvents = calendarSource.getCalendarNames();
        eventsPref.setVisible((Boolean) value && fragment.calendarEvents.size() > 0);
        smartspaceEnabledPref.setChecked((Boolean) value);
    }
}
