/*
 * Read-only iterator over the key set of an EventParams values map. The key iterator is taken once
 * at construction, and hasNext and next delegate to it.
 */
package com.android.launcher3;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public final EventParams params;
    public Iterator<String> iterator;

    public KeyIterator(EventParams params) {
        this.params = params;
        iterator = this.params.values.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }

    @Override
    public final void remove() {
        // Keys can never be removed from the params through this iterator.
        throw new UnsupportedOperationException("Remove not supported");
    }
}
