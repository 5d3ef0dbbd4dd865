/*
 * Builds debug strings of the form "SimpleName{a=1, b=2}" for a subject object. Each add call
 * records one name=value entry in call order and returns the helper for chaining, and toString
 * joins the entries.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.common.internal.Preconditions;

public final class ToStringHelper {

    public final List<String> entries;
    public final Object subject;

    public ToStringHelper(Object subject, AccessMarker marker) {
        Preconditions.checkNotNull(subject);
        this.subject = subject;
        this.entries = new ArrayList<>();
    }

    public ToStringHelper add(String name, Object value) {
        Preconditions.checkNotNull(name);
        entries.add(name + "="
                + String.valueOf(value));
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(100).append(subject.getClass().getSimpleName())
                .append('{');
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            builder.append(entries.get(i));
            // Commas go only between entries, so a helper with no entries gives "SimpleName{}".
            if (i < size - 1) {
                builder.append(", ");
            }
        }
        return builder.append('}').toString();
    }
}
