// Stands in for AppCompat's package-private AppCompatTextHelper: applies text attributes to its view.
package com.android.launcher3;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class ToggleButtonHelper {
    public final TextView view;

    public ToggleButtonHelper(TextView view) {
        this.view = view;
    }

    /** Applies android:textAllCaps from the attributes or the default style. */
    public void init(AttributeSet attrs, int defStyleAttr) {
        // Only textAllCaps; AppCompat's helper also applies text appearance and autosizing.
        TypedArray array = view.getContext().obtainStyledAttributes(attrs,
                new int[] {android.R.attr.textAllCaps}, defStyleAttr, 0);
        try {
            if (array.hasValue(0)) {
                view.setAllCaps(array.getBoolean(0, false));
            }
        } finally {
            array.recycle();
        }
    }
}
