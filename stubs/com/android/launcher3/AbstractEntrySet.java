// Stands in for Guava's indexed immutable entry-set base: a list view whose entries cannot be set.
package com.android.launcher3;

import java.util.AbstractList;

public abstract class AbstractEntrySet extends AbstractList<Object> {
    public abstract boolean isImmutable();
}
