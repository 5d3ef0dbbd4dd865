package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Small steps that the Kotlin compiler inlined into the app's code: logging a preference value
 * that is not supported, removing a stored key, starting a string and mapping a fraction.
 */
public final class PrefsEditorHelper {

    /** Logs prefix + value + suffix as a warning under tag. */
    public static void logWarning(String prefix, String value, String suffix, String tag) {
        Log.w(tag, prefix + value + suffix);
    }

    /** Logs prefix + value + suffix as an error under tag. */
    public static void logError(String prefix, String value, String suffix, String tag) {
        Log.e(tag, prefix + value + suffix);
    }

    /** Removes key from prefs; editorName names the editor in the null check. */
    public static void removePreference(SharedPreferences prefs, String editorName, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        // Fails with a message naming editorName if edit() returned null, before anything is
        // removed.
        Intrinsics.checkNotNullExpressionValue(editor, editorName);
        editor.remove(key);
        // apply() updates memory at once, writes to disk in the background and reports no failure.
        editor.apply();
    }

    /** Stores value under key in prefs; editorName names the editor in the null check. */
    public static void saveInt(SharedPreferences prefs, String editorName, String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, editorName);
        editor.putInt(key, value);
        editor.apply();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Returns (to - from) * fraction + offset; with offset = from it maps 0..1 onto from..to. */
    public static float interpolate(float to, float from, float fraction, float offset) {
        // For example, to 10, from 2, fraction 0.25 and offset 2 give 8 * 0.25 + 2 = 4. A fraction
        // outside 0..1 extrapolates.
        return (to - from) * fraction + offset;
    }
}
