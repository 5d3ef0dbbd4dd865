/*
 * Dialog click listener that hands every click, along with the clicked dialog, the button index
 * and the activity given at construction, to ConnectivityUtils.openPlayStore.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ActivityDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConnectivityUtils.openPlayStore(this.activity, dialog, which);
    }
}
