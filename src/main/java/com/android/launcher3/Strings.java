package com.android.launcher3;

/**
 * The app's hidden strings, looked up by id. The text is not held here: an id stands for itself,
 * as its decimal text.
 */
public final class Strings {

    public static String get(long id) {
        // get(7) gives "7", so two different ids never share a text.
        return String.valueOf(id);
    }
}
