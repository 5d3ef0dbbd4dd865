package com.android.launcher3;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose items open a dialog: told which item's dialog was clicked, and which button.
 */
public interface ListDialogHost {
    /**
     * Implemented by subclassing. ItemDialogClickForwarder passes every click here with its
     * holder.
     */
    abstract class Stub {
        public abstract void onDialogClick(RecyclerView.ViewHolder holder, DialogInterface dialog, int which);
    }
}
