/*
 * Exposes the key/value pairs stored in an ArrayHolder as a read-only indexed sequence of
 * immutable entries, with the size taken from the holder.
 */
package com.android.launcher3;

import java.util.AbstractMap;

public final class ArrayEntrySet extends AbstractEntrySet {
    public final ArrayHolder table;
    public ArrayEntrySet(ArrayHolder table) {
        this.table = table;
    }

    @Override
    public final Object get(int index) {
        // The index counts pairs, not array slots, so index 2 reads elements 4 and 5; it is
        // checked against table.size first.
        Lazies.checkIndex(index, this.table.size);
        // Keys and values alternate in the backing array.
        return new AbstractMap.SimpleImmutableEntry<>(this.table.elements[index * 2],
                this.table.elements[(index * 2) + 1]);
    }

    @Override
    public final int size() {
        return this.table.size;
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }
}
