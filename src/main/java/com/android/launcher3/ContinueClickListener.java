/*
 * Dialog click listener that resumes a pending runtime-permission request through the stored
 * token, whichever dialog button was pressed.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

public final class ContinueClickListener implements DialogInterface.OnClickListener {
    public final PermissionToken token;
    public ContinueClickListener(PermissionToken token) {
        this.token = token;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.token.continuePermissionRequest();
    }
}
