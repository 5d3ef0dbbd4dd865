package com.android.launcher3;

/**
 * The second table of hidden strings, looked up by id. The text is not held here: an id stands
 * for itself, as its decimal text.
 */
public final class StringTable {

    public static String get(long id) {
        // get(42) returns "42"; a negative id keeps its minus sign.
        return String.valueOf(id);
    }
}
