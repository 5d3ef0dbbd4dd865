package com.android.launcher3;

import android.app.AlertDialog;
import android.content.DialogInterface;

import projekt.launcher.ProjektLauncher;

/**
 * Forwards a dialog's show event to the launcher along with the dialog kind and two integers
 * captured when the listener was built.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialogs;
    public final int firstValue;
    public final ProjektLauncher launcher;
    public final int secondValue;

    public DialogShowListener(ProjektLauncher projektLauncher, AlertDialog dialogs, int firstValue, int secondValue) {
        this.launcher = projektLauncher;
        this.dialogs = dialogs;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.launcher.onDialogShow(this.dialogs, this.firstValue, this.secondValue, dialogInterface);
    }
}
