// Stands in for Launcher3's AppsSearchContainerLayout: the drawer's search field; typing narrows the drawer to the apps that match.
package com.android.launcher3;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import projekt.launcher.R;

public class AllAppsSearchView extends FrameLayout {

    public final EditText searchField;

    public AllAppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchField = new EditText(context);
        searchField.setSingleLine();
        searchField.setHint(R.string.all_apps_search_bar_hint);
        searchField.setTextColor(0xFFFFFFFF);
        searchField.setHintTextColor(0xB3FFFFFF);
        searchField.setGravity(Gravity.CENTER_VERTICAL);
        searchField.setBackground(null);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit goes straight to appsView.setQuery, empty text included; Launcher3
                // passes the text through its search bar controller instead.
                Launcher.getLauncher(getContext()).appsView.setQuery(s.toString());
            }
        });
        addView(searchField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
