/*
 * Walks the sorted list with an integer cursor that starts at -1 and grows with each next(). Once
 * the cursor passes the end of the list, it switches to the overflow map's entry iterator, which
 * is created on first use. remove() acts on whichever source the last next() came from.
 */
package com.android.launcher3;

import java.util.Iterator;

/** Iterates the map's sorted entries first, then its overflow entries. */
public final class MergedEntryIterator implements Iterator {
    public Iterator entryIterator;
    public int index = -1;
    public boolean canRemove = false;
    public final EntryMap map;

    public MergedEntryIterator(EntryMap entryMap, EntryFilter entryFilter) {
        this.map = entryMap;
    }

    public final Iterator getEntryIterator() {
        if (this.entryIterator == null) {
            this.entryIterator = this.map.overflowEntries.entrySet().iterator();
        }
        return this.entryIterator;
    }

    @Override
    public final boolean hasNext() {
        // The isEmpty check avoids creating the overflow iterator when there is nothing to
        // iterate.
        return this.index + 1 < this.map.sortedEntries.size() || (!this.map.overflowEntries.isEmpty() && getEntryIterator().hasNext());
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        this.index++;
        return this.index < this.map.sortedEntries.size() ? this.map.sortedEntries.get(this.index) : getEntryIterator().next();
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.canRemove = false;
        EntryMap.checkMutable(this.map);
        if (this.index < this.map.sortedEntries.size()) {
            int removed = this.index;
            // Stepping the cursor back makes the next call return the entry that shifts into this
            // slot. With [a, b, c], removing b at 1 sets index 0, and next() then returns c at 1.
            this.index = removed - 1;
            this.map.removeEntryAt(removed);
            return;
        }
        getEntryIterator().remove();
    }
}
