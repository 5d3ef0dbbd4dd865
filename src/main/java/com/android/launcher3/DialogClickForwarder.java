/*
 * Forwards a dialog button click, with the dialog and the clicked button index, to a method of the
 * held IntegrationsFragment.
 */
package com.android.launcher3;

import android.content.DialogInterface;

public final class DialogClickForwarder implements DialogInterface.OnClickListener {
    public final IntegrationsFragment delegate;

    public DialogClickForwarder(IntegrationsFragment fragment) {
        this.delegate = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        delegate.openGoogleCompanionUrl(dialog, which);
    }
}
