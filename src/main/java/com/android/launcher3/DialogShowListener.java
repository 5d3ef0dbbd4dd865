/*
 * Relays a dialog's show event to the launcher's onDialogShow, passing the dialog and two colours
 * captured at construction along with the shown DialogInterface.
 */
package com.android.launcher3;

import android.app.AlertDialog;
import android.content.DialogInterface;

import projekt.launcher.ProjektLauncher;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final int positiveColor;
    public final ProjektLauncher launcher;
    public final int negativeColor;

    /**
     * The colours are stored as given and only read later, when onShow fires.
     */
    public DialogShowListener(ProjektLauncher launcher, AlertDialog dialog, int positiveColor, int negativeColor) {
        this.launcher = launcher;
        this.dialog = dialog;
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.launcher.onDialogShow(this.dialog, this.positiveColor, this.negativeColor, dialogInterface);
    }
}
