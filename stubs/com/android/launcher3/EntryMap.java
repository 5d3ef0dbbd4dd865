// Stands in for protobuf's SmallSortedMap: the first entries in a sorted list, the rest in a sorted overflow map.
package com.android.launcher3;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class EntryMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    public final int maxSortedSize;
    public final List<Map.Entry<K, V>> sortedEntries = new ArrayList<>();
    public final SortedMap<K, V> overflowEntries = new TreeMap<>();
    public boolean immutable;

    public EntryMap(int maxSortedSize) {
        this.maxSortedSize = maxSortedSize;
    }

    public static void checkMutable(EntryMap<?, ?> map) {
        if (map.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /** The index of the key in the sorted list, or -(insertion point + 1). */
    @SuppressWarnings("unchecked")
    public int binarySearch(Object key) {
        int low = 0;
        int high = sortedEntries.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int cmp = ((K) key).compareTo(sortedEntries.get(mid).getKey());
            if (cmp < 0) {
                high = mid - 1;
            } else if (cmp > 0) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    @Override
    public V get(Object key) {
        int index = binarySearch(key);
        return index >= 0 ? sortedEntries.get(index).getValue() : overflowEntries.get(key);
    }

    @Override
    public V put(K key, V value) {
        checkMutable(this);
        int index = binarySearch(key);
        if (index >= 0) {
            return sortedEntries.get(index).setValue(value);
        }
        int insertAt = -(index + 1);
        if (insertAt >= maxSortedSize) {
            return overflowEntries.put(key, value);
        }
        if (sortedEntries.size() == maxSortedSize) {
            Map.Entry<K, V> last = sortedEntries.remove(maxSortedSize - 1);
            overflowEntries.put(last.getKey(), last.getValue());
        }
        // The entries are plain SimpleEntry objects, so setValue on an entry reached through
        // entrySet skips the immutable check that protobuf's own entries make.
        sortedEntries.add(insertAt, new AbstractMap.SimpleEntry<>(key, value));
        return null;
    }

    @Override
    public V remove(Object key) {
        checkMutable(this);
        int index = binarySearch(key);
        if (index >= 0) {
            return removeEntryAt(index);
        }
        return overflowEntries.isEmpty() ? null : overflowEntries.remove(key);
    }

    /** Removes a sorted entry and moves the first overflow entry up into the sorted list. */
    public V removeEntryAt(int index) {
        checkMutable(this);
        V removed = sortedEntries.remove(index).getValue();
        if (!overflowEntries.isEmpty()) {
            K first = overflowEntries.firstKey();
            sortedEntries.add(new AbstractMap.SimpleEntry<>(first, overflowEntries.remove(first)));
        }
        return removed;
    }

    @Override
    public int size() {
        return sortedEntries.size() + overflowEntries.size();
    }

    @Override
    public void clear() {
        checkMutable(this);
        sortedEntries.clear();
        overflowEntries.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
        // A new view is made on each call, where protobuf makes it once and keeps it.
        return new MapEntrySet(this, null);
    }
}
