/*
 * Stores and resolves the launcher's theme and accent colour in the "projekt.launcher_preferences"
 * store. getThemePreference maps the stored theme string to a ThemeMode; "auto_" values fall back
 * to LIGHT unless the system UI is in night mode. updateNightMode turns that mode's ordinal into
 * an AppCompat night-mode setting. saveAccentColor writes the accent colour and getAccentColor
 * reads it back, defaulting to the first entry of a resource array, while applyAccentColor paints
 * an activity's bars with a given colour.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import projekt.launcher.R;

public final class LauncherThemeUtils {

    /**
     * Fallback theme, fixed when the class loads. Every comparison uses the constant
     * "transparent_theme", so only the TRANSPARENT branch matches, and the exception would fire
     * only if no branch did.
     */
    public static final ThemeMode currentTheme;

    static {
        currentTheme = Intrinsics.areEqual("transparent_theme", "light_theme") ? ThemeMode.LIGHT :
                Intrinsics.areEqual("transparent_theme", "dark_theme") || Intrinsics.areEqual("transparent_theme", "auto_dark_theme") ? ThemeMode.DARK :
                        Intrinsics.areEqual("transparent_theme", "black_theme") || Intrinsics.areEqual("transparent_theme", "auto_black_theme") ? ThemeMode.BLACK :
                                Intrinsics.areEqual("transparent_theme", "transparent_theme") || Intrinsics.areEqual("transparent_theme", "auto_transparent_theme") ? ThemeMode.TRANSPARENT :
                                        null;
        if (currentTheme == null) {
            throw new IllegalStateException("Unidentified default theme: transparent_theme");
        }
    }

    public static final void updateNightMode(Context context) {
        // Only an explicit MODE_NIGHT_YES counts as night; follow-system and other modes count as
        // day.
        boolean isNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
        int ordinal = getThemePreference(context).ordinal();
        // Depends on ThemeMode's declaration order: ordinal 0 forces night mode off, ordinals 1 to
        // 3 force it on, and any other ordinal leaves it alone. setDefaultNightMode is called only
        // when the value would change, so ordinal 2 while already in MODE_NIGHT_YES does nothing.
        if (ordinal != 0) {
            if ((ordinal == 1 || ordinal == 2 || ordinal == 3) && !isNightMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        } else if (isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public static final void saveAccentColor(Context context, int color) {
        SharedPreferences prefs = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(prefs, "context.getSharedPrefere\u2026RENCES_KEY, MODE_PRIVATE)");
        // commit() writes synchronously, and its success flag is ignored.
        prefs.edit().putInt("pref_launcher_accent_color", color).commit();
    }

    /** Colours the status bar and the action bar of an activity with the accent colour. */
    public static final void applyAccentColor(Context context, int color) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            activity.getWindow().setStatusBarColor(color);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(color));
            }
        }
    }

    public static final boolean isSystemDarkMode(Context context) {
        // A null context fails fast with Kotlin's null-parameter exception.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        Resources resources = applicationContext.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.applicationContext.resources");
        // Masking uiMode keeps only the night bits, so the UI-type bits do not affect the result.
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static final int getAccentColor(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        // The array must hold at least one colour, since colors[0] is read as the default even
        // when a colour is already stored.
        int[] colors = context.getResources().getIntArray(R.array.launcher_accent_colors);
        Intrinsics.checkExpressionValueIsNotNull(colors, "context.resources.getInt\u2026y.launcher_accent_colors)");
        SharedPreferences prefs = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(prefs, "context.getSharedPrefere\u2026RENCES_KEY, MODE_PRIVATE)");
        return prefs.getInt("pref_launcher_accent_color", colors[0]);
    }

    public static final ThemeMode getThemePreference(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        SharedPreferences prefs = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(prefs, "context.getSharedPrefere\u2026RENCES_KEY, MODE_PRIVATE)");
        String theme = prefs.getString("pref_launcher_theme", "transparent_theme");
        if (theme == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(theme, "prefs.getString(KEY_LAUN\u2026R_THEME, DEFAULT_THEME)!!");
        // An "auto_" theme counts only while the system is dark; otherwise LIGHT is returned. For
        // example, "auto_black_theme" gives BLACK at night and LIGHT by day, while "black_theme"
        // gives BLACK either way.
        if (!theme.startsWith("auto_") || isSystemDarkMode(context)) {
            String storedTheme = prefs.getString("pref_launcher_theme", "transparent_theme");
            if (storedTheme != null) {
                switch (storedTheme) {
                    case "transparent_theme":
                    case "auto_transparent_theme":
                        return ThemeMode.TRANSPARENT;
                    case "black_theme":
                    case "auto_black_theme":
                        return ThemeMode.BLACK;
                    case "light_theme":
                        return ThemeMode.LIGHT;
                    case "dark_theme":
                    case "auto_dark_theme":
                        return ThemeMode.DARK;
                }
            }
            // Unrecognised stored value: fall back to the default theme.
            PrefsEditorHelper.removePreference(prefs, "editor", "pref_launcher_theme");
            // currentTheme is TRANSPARENT, so unrecognised values resolve to that.
            return currentTheme;
        } else {
            return ThemeMode.LIGHT;
        }
    }
}
