// Stands in for material-dialogs' input dialog (its builder settings are not public): the input, its buttons and listener.
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

public class SearchBoxHost {
    public final Config config;
    public final EditText searchInput;
    public final Map<DialogButtonType, View> buttons = new EnumMap<>(DialogButtonType.class);
    /** Shows the input length, when set. */
    public TextView counter;

    public SearchBoxHost(Config config, EditText searchInput) {
        this.config = config;
        this.searchInput = searchInput;
    }

    public View getButton(DialogButtonType type) {
        return buttons.get(type);
    }

    public void onTextLengthChanged(int length, boolean emptyDisabled) {
        if (counter != null) {
            counter.setText(String.valueOf(length));
        }
    }

    public static class Config {
        public boolean allowEmpty;
        /** Whether textListener hears every change, not only the final input. */
        public boolean notifyOnChange;
        public TextListener textListener;
    }

    public interface TextListener {
        void onTextChanged(SearchBoxHost dialog, CharSequence text);
    }

    /** The context the dialog shows in. */
    public static class Controller {
        public final Context context;

        public Controller(Context context) {
            this.context = context;
        }
    }
}
