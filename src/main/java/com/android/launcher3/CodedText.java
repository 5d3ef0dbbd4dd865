package com.android.launcher3;

import java.util.Arrays;

/**
 * A wrapper class to carry an integer code along with a CharSequence. This class provides
 * customized equals and hashCode methods, where the wrapped CharSequence is first converted to a
 * single String before any comparison is made.
 */
public class CodedText {
    public int code;
    public CharSequence text;

    public CodedText(int code, CharSequence text) {
        this.code = code;
        this.text = text;
    }

    /** Converts a CharSequence into a String. If the CharSequence is a null, a null is returned. */
    public static String toStringOrNull(CharSequence cs) {
        return (cs != null) ? cs.toString() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CodedText)) {
            return false;
        }

        CodedText another = (CodedText) o;
        if (code != another.code) {
            return false;
        }

        // Texts are compared by their String form, so a String and a StringBuilder holding the
        // same characters count as equal.
        String text1 = toStringOrNull(text);
        String text2 = toStringOrNull(another.text);
        // Since null.equals(null) cannot be called, do a special equality check here
        return (text1 == null && text2 == null) || (text1 != null && text1.equals(text2));
    }

    @Override
    public int hashCode() {
        // Hashes the String form rather than the CharSequence, keeping equal instances on equal
        // hashes whatever the text's type.
        return Arrays.hashCode(new Object[] {code, toStringOrNull(text)});
    }
}
