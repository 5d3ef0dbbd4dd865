/*
 * Shared, stateless dialog click listener; each click passes the dialog and button index on to
 * ConnectivityUtils.dismissOnClick.
 */
package com.android.launcher3;

import android.content.DialogInterface;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public static final DialogClickHandler INSTANCE = new DialogClickHandler();

    private DialogClickHandler() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConnectivityUtils.dismissOnClick(dialog, which);
    }
}
