/*
 * Random-access list contract that reports validity, refreshes itself and yields slices from an
 * offset.
 */
package com.android.launcher3;

import java.util.List;
import java.util.RandomAccess;

public interface ChainableList<E> extends List<E>, RandomAccess {

    boolean isValid();

    void refresh();

    ChainableList<E> sliceFrom(int offset);
}
