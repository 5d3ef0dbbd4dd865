/*
 * Handles the result of a Dexter single-permission request made when a blur switch is toggled. On
 * grant, it applies the requested switch state and shows or hides the strength slider to match. On
 * permanent denial, it shows a dialog whose OK button opens the app's system settings. When a
 * rationale is due, it asks the user and then either continues or cancels the request. Two
 * convenience constructors take the category, slider and switch from a dock or recents settings
 * fragment.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;
import projekt.launcher.views.SeekbarExpandedPreference;

public class StoragePermissionListener implements PermissionListener {
    /**
     * The switch value the user asked for; it must be a Boolean, because onPermissionGranted casts
     * it to boolean.
     */
    public final Object newValue;

    public final Fragment host;

    /** The blur switch, and the category that shows its strength slider while blur is on. */
    public final PreferenceCategory category;
    public final SeekbarExpandedPreference strengthPreference;
    public final SwitchPreference blurSwitch;

    public StoragePermissionListener(DockPreferencesFragment host, Object newValue) {
        this(host, host.dockCategory, host.blurStrengthPreference, host.enableDockBlurPreference, newValue);
    }

    public StoragePermissionListener(RecentsSettingsFragment host, Object newValue) {
        this(host, host.recentTasksCategory, host.blurStrengthPref, host.blurSwitchPref, newValue);
    }

    public StoragePermissionListener(Fragment host, PreferenceCategory category,
            SeekbarExpandedPreference strengthPreference, SwitchPreference blurSwitch, Object newValue) {
        this.host = host;
        this.category = category;
        this.strengthPreference = strengthPreference;
        this.blurSwitch = blurSwitch;
        this.newValue = newValue;
    }

    /**
     * Opens the system details page for this app, using a package URI built from the host's
     * package name; this is the OK handler of the permanent-denial dialog.
     */
    public void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent (Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts ("package", host.getContext().getPackageName ( ), null);
        intent.setData (uri);
        host.startActivity (intent);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Only a permanent denial shows a dialog; an ordinary denial leaves the switch and slider
        // as they were.
        if (response.isPermanentlyDenied ( )) {
            // navigate user to app settings
            AlertDialog.Builder builder = new AlertDialog.Builder (host.getContext ( ));
            builder.setTitle (R.string.permission_storage_required);
            builder.setMessage (R.string.permission_storage_blur_rationale);
            builder.setPositiveButton (android.R.string.ok, this::openAppSettings);
            builder.show ( );
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // The slider is shown only while blur is on, so true adds it and false removes it before
        // the switch is set.
        if (((boolean) newValue)) {
            category.addPreference (strengthPreference);
        } else {
            category.removePreference (strengthPreference);
        }

        blurSwitch.setChecked (((boolean) newValue));
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                   PermissionToken token) {
        AlertDialog.Builder builder = new AlertDialog.Builder (host.getContext ( ));
        builder.setTitle (R.string.permission_storage_required);
        builder.setMessage (R.string.permission_storage_blur_rationale);
        // OK hands the token to ContinueClickListener, while Cancel cancels the pending request
        // through the same token.
        builder.setPositiveButton (android.R.string.ok, new ContinueClickListener (token));
        builder.setNegativeButton (android.R.string.cancel, (dialog, which) -> token.cancelPermissionRequest ( ));
        builder.show ( );
    }
}
