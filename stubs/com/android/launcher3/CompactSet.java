// Stands in for Guava's compact hash set: elements in one array, each removal bumping modCount by 32.
package com.android.launcher3;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

public class CompactSet extends AbstractSet<Object> {
    public Object[] elements = new Object[4];
    public int size;
    public int modCount;

    @Override
    public boolean add(Object element) {
        if (contains(element)) {
            return false;
        }
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, size * 2);
        }
        elements[size++] = element;
        modCount += 32;
        return true;
    }

    @Override
    public boolean contains(Object element) {
        return indexOf(element) >= 0;
    }

    @Override
    public boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        elements[--size] = null;
        modCount += 32;
        return true;
    }

    /**
     * Finds an element by a linear scan of the array, unlike Guava's compact hash set, which looks
     * it up through a hash table.
     */
    public int indexOf(Object element) {
        for (int i = 0; i < size; i++) {
            if (elements[i] == null ? element == null : elements[i].equals(element)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator<Object> iterator() {
        return new CompactSetIterator<Object>(this, null) {
            @Override
            public Object getElement(int entryIndex) {
                return elements[entryIndex];
            }
        };
    }

    @Override
    public int size() {
        return size;
    }
}
