/*
 * Turns a dialog click into a call to ListDialogHost.Stub.onDialogClick. The call passes the list
 * holder captured at construction together with the dialog and the clicked index.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemDialogClickForwarder implements DialogInterface.OnClickListener {
    public final ListDialogHost.Stub callback;

    public final RecyclerView.ViewHolder holder;

    public ItemDialogClickForwarder(ListDialogHost.Stub callback, final RecyclerView.ViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.onDialogClick(this.holder, dialog, which);
    }
}
