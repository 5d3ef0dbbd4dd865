/*
 * Toggle button that uses the platform toggle style as its default, checks that the context
 * carries an AppCompat theme, then has a helper read the same attributes and default style.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import androidx.appcompat.widget.ThemeUtils;

public class ThemedToggleButton extends ToggleButton {

    public final ToggleButtonHelper mHelper;

    public ThemedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyleToggle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        mHelper = new ToggleButtonHelper(this);
        mHelper.init(attrs, android.R.attr.buttonStyleToggle);
    }
}
