/*
 * Forwards a dialog button click to the tabs adapter's renameFolder, together with the position
 * and EditText captured when the dialog was built.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.widget.EditText;

public final class EditTextClickListener implements DialogInterface.OnClickListener {

    public final DrawerTabsFragment.TabsAdapter owner;
    public final int position;
    public final EditText input;

    public EditTextClickListener(DrawerTabsFragment.TabsAdapter owner, int position, EditText input) {
        this.owner = owner;
        this.position = position;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.renameFolder(position, input, dialog, which);
    }
}
