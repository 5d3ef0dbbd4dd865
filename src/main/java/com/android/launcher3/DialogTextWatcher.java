/*
 * Watches a dialog's text field and reacts only in onTextChanged: it reports the new length to the
 * dialog, may disable the positive button on empty input and may forward the text to a listener.
 */
package com.android.launcher3;

import android.text.Editable;
import android.text.TextWatcher;

public class DialogTextWatcher implements TextWatcher {

    public final SearchBoxHost dialog;

    public DialogTextWatcher(final SearchBoxHost dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence str, int start, int before, int count) {
        int length = str.toString().length();
        boolean shouldDisable = false;
        // With empty text disallowed, the button is enabled for any length above zero; with it
        // allowed, the button is untouched and shouldDisable stays false.
        if (!this.dialog.config.allowEmpty) {
            if (length == 0) {
                shouldDisable = true;
            }
            this.dialog.getButton(DialogButtonType.POSITIVE).setEnabled(!shouldDisable);
        }
        this.dialog.onTextLengthChanged(length, shouldDisable);
        if (this.dialog.config.notifyOnChange) {
            this.dialog.config.textListener.onTextChanged(this.dialog, str);
        }
    }
}
