package com.android.launcher3;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;

public class StoragePermissionListener implements PermissionListener {
    public final Object persist;

    public final DockPreferencesFragment host;

    public StoragePermissionListener(DockPreferencesFragment host, Object persist) {
        this.host = host;
        this.persist = persist;
    }

    public void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent (Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts ("package", host.getContext().getPackageName ( ), null);
        intent.setData (uri);
        host.startActivity (intent);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        if (response.isPermanentlyDenied ( )) {
            // navigate user to app settings
            Dialogs.Builder builder = new Dialogs.Builder (host.getContext ( ));
            builder.setTitle (R.string.permission_storage_required);
            builder.setMessage (R.string.permission_storage_blur_rationale);
            builder.setPositiveButton (android.R.string.ok, new GoToSettingsClickListener (this));
            builder.show ( );
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        if (((boolean) persist)) {
            host.dockCategory.addPreference (host.blurStrengthPreference);
        } else {
            host.dockCategory.removePreference (host.blurStrengthPreference);
        }

        host.enableDockBlurPreference.setChecked (((boolean) persist));
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                   PermissionToken token) {
        Dialogs.Builder builder = new Dialogs.Builder (host.getContext ( ));
        builder.setTitle (R.string.permission_storage_required);
        builder.setMessage (R.string.permission_storage_blur_rationale);
        builder.setPositiveButton (android.R.string.ok, new ContinueClickListener (token));
        builder.setNegativeButton (android.R.string.cancel, new CancelClickListener (token));
        builder.show ( );
    }
}
