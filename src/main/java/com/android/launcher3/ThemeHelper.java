package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Colours of the app's screens after the current theme.
 */
public class ThemeHelper {

    public final Activity activity;

    public ThemeHelper(Activity activity) {
        this.activity = activity;
    }

    /** Applies the launcher theme that the settings chose: day or night after its mode. */
    public void applyTheme() {
        LauncherThemeUtils.updateNightMode(activity);
    }

    /** Colours the activity with the stored accent colour. */
    public void applyAccent() {
        LauncherThemeUtils.applyAccentColor(activity, LauncherThemeUtils.getAccentColor(activity));
    }

    /** The theme's primary text colour, used for the action bar title and up arrow. */
    public static int getForegroundColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            return array.getColor(0, Color.BLACK);
        } finally {
            array.recycle();
        }
    }
}
