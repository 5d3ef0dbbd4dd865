/*
 * Presents the map's key-value pairs as a set, with size, lookup, insertion and removal each
 * answered by the map. Iteration is handed to a MergedEntryIterator over the same map.
 */
package com.android.launcher3;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

// Entry-set view backed by an EntryMap; changes go straight through to the map.
public class MapEntrySet extends AbstractSet {

    public final EntryMap mMap;

    public MapEntrySet(final EntryMap src, final AccessMarker marker) {
        super();
        mMap = src;
    }

    @Override
    public Iterator iterator() {
        return new MergedEntryIterator(mMap, null);
    }

    @Override
    public int size() {
        return mMap.size();
    }

    @Override
    public boolean contains(final Object obj) {
        final Map.Entry toFind = (Map.Entry) obj;
        final Object value = mMap.get(toFind.getKey());
        final Object expected = toFind.getValue();
        // Membership needs the key and an equal value; a key mapped to null matches an entry whose
        // value is null through the identity check.
        return (value == expected) || (value != null && value.equals(expected));
    }

    @Override
    public boolean add(final Object obj) {
        final Map.Entry src = (Map.Entry) obj;
        if (!contains(src)) {
            // If the key is present with another value, that value is overwritten. Keys must be
            // Comparable or the cast throws.
            mMap.put((Comparable) src.getKey(), src.getValue());
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(final Object obj) {
        final Map.Entry toRemove = (Map.Entry) obj;
        if (contains(toRemove)) {
            // Removal happens only when the value matches too, so the right key with a different
            // value leaves the map unchanged and returns false.
            mMap.remove(toRemove.getKey());
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        mMap.clear();
    }
}
