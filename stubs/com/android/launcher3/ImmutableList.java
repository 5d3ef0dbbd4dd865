// Stands in for Guava's ImmutableList: an array-backed list that cannot change.
package com.android.launcher3;

import java.util.AbstractList;

public abstract class ImmutableList<E> extends AbstractList<E> {
    public abstract int getOffset();

    public abstract int getLength();

    public abstract int copyInto(Object[] dest, int destOffset);

    public abstract Object[] internalArray();

    public abstract boolean isPartialView();
}
