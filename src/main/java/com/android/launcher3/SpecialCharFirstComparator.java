package com.android.launcher3;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders strings that start with a letter or digit before all others; strings of the same kind
 * are ordered by the collator.
 */
public class SpecialCharFirstComparator implements Comparator<String> {

    public final Collator collator;

    public SpecialCharFirstComparator() {
        // Uses the collator for the default locale at construction time. A later locale change is
        // not picked up.
        collator = Collator.getInstance();
    }

    @Override
    public int compare(String lhs, String rhs) {
        // codePointAt reads a full surrogate pair. An empty string counts as not starting with a
        // letter or digit, so "apple" sorts before "#tag", and "" is compared to "#" by the
        // collator.
        final boolean lhsFirstCharIsLetterOrDigit = lhs.length() > 0 && Character.isLetterOrDigit(lhs.codePointAt(0));
        final boolean rhsFirstCharIsLetterOrDigit = rhs.length() > 0 && Character.isLetterOrDigit(rhs.codePointAt(0));

        if (lhsFirstCharIsLetterOrDigit && !rhsFirstCharIsLetterOrDigit) {
            return -1;
        } else if (!lhsFirstCharIsLetterOrDigit && rhsFirstCharIsLetterOrDigit) {
            return 1;
        } else {
            return collator.compare(lhs, rhs);
        }
    }
}
