// Stands in for Launcher3's Themes: reads attributes of the current theme.
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeUtils {

    public static int getAttrColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    public static boolean getThemeBoolean(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        boolean value = array.getBoolean(0, false);
        array.recycle();
        return value;
    }
}
