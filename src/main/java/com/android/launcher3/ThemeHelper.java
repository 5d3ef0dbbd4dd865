package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;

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
        // Resolved through the context's theme, so an activity context gives that activity's
        // colour.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            // Black when the theme gives no such attribute.
            return array.getColor(0, Color.BLACK);
        } finally {
            // Recycled in finally, so the array is returned even if getColor throws.
            array.recycle();
        }
    }

    /** Dark status bar icons on the light theme, light ones on the others. */
    public void applyStatusBar() {
        View decor = activity.getWindow().getDecorView();
        // The light-status flag is cleared first, so leaving the light theme turns it off; the
        // other flags stay as they are.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (LauncherThemeUtils.getThemePreference(activity) == ThemeMode.LIGHT) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
