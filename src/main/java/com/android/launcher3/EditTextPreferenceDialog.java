/*
 * A dialog fragment for an EditTextPreference that keeps the text being edited in the text field.
 * onCreate seeds that field from the preference, or from the saved bundle after recreation.
 * onBindDialogView loads it into the layout's EditText, and onSaveInstanceState stores the field.
 * onDialogClosed writes the EditText's contents back to the preference on a positive close.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

public class EditTextPreferenceDialog extends PreferenceDialogFragmentCompat {
    private static final String SAVE_STATE_TEXT = "EditTextPreferenceDialogFragment.text";

    public EditText editText;
    public CharSequence text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a first creation reads the preference; a recreated fragment restores the copy saved
        // under SAVE_STATE_TEXT instead.
        text =
                savedInstanceState == null
                        ? getEditTextPreference().getText()
                        : savedInstanceState.getCharSequence(SAVE_STATE_TEXT);
    }

    @Override
    public boolean needInputMethod() {
        return true;
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // The dialog layout must supply an EditText with the platform id android.R.id.edit,
        // otherwise binding fails with IllegalStateException.
        editText = view.findViewById(android.R.id.edit);

        if (editText == null) {
            throw new IllegalStateException(
                    "Dialog view must contain an EditText with id" + " @android:id/edit");
        }

        editText.requestFocus();

        editText.setText(text);

        // Place cursor at the end
        editText.setSelection(editText.getText().length());

        if (this.getEditTextPreference() == null) {
            throw null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putCharSequence(SAVE_STATE_TEXT, text);
    }

    /**
     * The cast throws ClassCastException if this dialog is attached to a preference that is not an
     * EditTextPreference.
     */
    public final EditTextPreference getEditTextPreference() {
        return (EditTextPreference) getPreference();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            String value = this.editText.getText().toString();

            EditTextPreference preference = this.getEditTextPreference();

            // The new value is stored only when the change listener accepts it; a rejected or
            // negative close leaves the preference text unchanged.
            if (preference.callChangeListener(value)) {
                preference.setText(value);
            }
        }
    }
}
