/*
 * Dialog button listener that clears the creatingFolder flag on the drawer tabs fragment reached
 * through the adapter, then dismisses the dialog.
 */
package com.android.launcher3;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final DrawerTabsFragment.TabsAdapter holder;

    public DismissDialogClickListener(DrawerTabsFragment.TabsAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.holder.drawerTabsFragment.creatingFolder = false;
        dialog.dismiss();
    }
}
