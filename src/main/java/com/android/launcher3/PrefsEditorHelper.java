package com.android.launcher3;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Preference helpers for values that are not supported: report them and drop the stored key.
 */
public final class PrefsEditorHelper {

    public static void logError(String prefix, String value, String suffix, String tag) {
        Log.e(tag, prefix + value + suffix);
    }

    /** Removes the key; editorName names the editor in the null check of the edit. */
    public static void removePref(SharedPreferences prefs, String editorName, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, editorName);
        editor.remove(key).apply();
    }
}
