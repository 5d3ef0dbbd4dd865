/*
 * Growable list of primitive longs, backed by an array with a separate logical size; only the
 * first size slots hold elements. The Object-based List methods box and unbox through Long, while
 * appendLong and getLong work on primitives directly. Mutating methods call ensureMutable before
 * changing anything. Reads go through ensureIndexInRange, which measures against size, not
 * array.length.
 */
package com.android.launcher3;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends AbstractMutableList implements GrowableList,
        PrimitiveListMarker, RandomAccess {

    /**
     * Shared empty instance, flagged not mutable in the static block below.
     */
    public static final LongArrayList EMPTY = new LongArrayList(new long[0], 0);
    static {
        EMPTY.isMutable = false;
    }

    /**
     * Only indexes below size hold elements and the rest is spare capacity. Both fields are
     * public, so anything that assigns them must keep size at most array.length.
     */
    public long[] array;
    public int size;

    public LongArrayList() {
        // Starts with room for ten elements.
        array = new long[10];
        size = 0;
    }

    /**
     * Keeps the given array as is, without copying it, so the caller's array and this list share
     * storage.
     */
    public LongArrayList(long[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public boolean add(Object element) {
        appendLong(((Long) element).longValue());
        return true;
    }

    @Override
    public void add(int index, Object element) {
        long value = ((Long) element).longValue();
        ensureMutable();
        // index equal to size is accepted and inserts at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        } else {
            // There is spare room, so the tail shifts one slot right in place.
            if (size < array.length) {
                System.arraycopy(array, index, array, index + 1, size - index);
            } else {
                // The array is full, so it grows by half plus one, for example from size 10 to
                // capacity 16. The head and tail are copied on either side of the gap at index.
                int capacity = ((size * 3) / 2) + 1;
                long[] newArray = new long[capacity];

                System.arraycopy(array, 0, newArray, 0, index);
                System.arraycopy(array, index, newArray, index + 1, size - index);

                array = newArray;
            }

            array[index] = value;
            size++;
            modCount++;
        }
    }

    @Override
    public boolean addAll(Collection elements) {
        ensureMutable();

        ArgumentChecks.checkNotNull(elements);
        // Only another LongArrayList takes the bulk array copy. Any other collection uses the
        // inherited element-by-element path.
        if (!(elements instanceof LongArrayList)) {
            return super.addAll(elements);
        }

        LongArrayList list = (LongArrayList) elements;
        int otherSize = list.size;
        if (otherSize == 0) {
            return false;
        }
        int originalSize = size;

        int newSize = originalSize + otherSize;
        // newSize may already have wrapped negative, so the limit is tested with the headroom
        // instead. For example, originalSize MAX_VALUE-5 with otherSize 10 throws.
        int remaining = Integer.MAX_VALUE - originalSize;
        if (remaining < otherSize) {
            throw new OutOfMemoryError();
        }

        // ensure we have enough to hold all elements
        if (newSize > array.length) {
            // Grows to exactly newSize with no slack, unlike the 1.5x growth of single inserts.
            array = Arrays.copyOf(array, newSize);
        }

        System.arraycopy(list.array, 0, array, size, list.size);
        size = newSize;
        modCount++;

        return true;
    }

    public final void appendLong(long element) {
        ensureMutable();
        // Same growth rule as inserting at an index. The +1 lets a zero-length array grow to 1.
        if (size == array.length) {
            int capacity = ((size * 3) / 2) + 1;
            long[] newArray = new long[capacity];

            System.arraycopy(array, 0, newArray, 0, size);

            array = newArray;
        }
        array[size++] = element;
    }

    @Override
    public boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Two LongArrayLists compare only their first size slots, so spare capacity never affects
        // equality.
        if (!(o instanceof LongArrayList)) {
            return super.equals(o);
        }

        LongArrayList other = (LongArrayList) o;
        if (size != other.size) {
            return false;
        }
        long[] arr = other.array;
        for (int i = 0; i < size; i++) {
            if (array[i] != arr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public GrowableList mutableCopyWithCapacity(int capacity) {
        // The copy keeps size and pads or trims the array to capacity. A capacity below size would
        // drop elements, so it is rejected.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new LongArrayList(Arrays.copyOf(array, capacity), size);
    }

    public final void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    @Override
    public Object get(int index) {
        ensureIndexInRange(index);
        return array[index];
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based accumulation as List.hashCode, with ArgumentChecks.hashLong
        // supplying each element's hash.
        int hash = 1;
        for (int i = 0; i < size; i++) {
            hash = hash * 31 + ArgumentChecks.hashLong(array[i]);
        }
        return hash;
    }

    @Override
    public int indexOf(Object element) {
        // Anything that is not a Long, including null or an Integer, is never found. So
        // contains(1) on a list holding 1L returns false.
        if (!(element instanceof Long)) {
            return -1;
        }
        long value = (long) element;
        for (int i = 0; i < size; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public long getLong(int index) {
        ensureIndexInRange(index);
        return array[index];
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        ensureIndexInRange(index);
        long value = array[index];
        // Removing the last element needs no shift.
        if (index < size - 1) {
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public boolean remove(Object element) {
        ensureMutable();
        for (int i = 0; i < size; i++) {
            // element is compared with a boxed Long, so only a Long argument can match, and a null
            // argument throws NullPointerException.
            if (element.equals(array[i])) {
                System.arraycopy(array, i + 1, array, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // Slides everything from toIndex down to fromIndex. For example, with size 6 and range 1
        // to 3, three elements move and size becomes 4.
        System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        // Replacing a value does not change the structure, so modCount is left unchanged.
        long value = ((Long) element).longValue();
        ensureMutable();
        ensureIndexInRange(index);
        long prev = array[index];
        array[index] = value;
        return prev;
    }

    @Override
    public int size() {
        return size;
    }

    public final String outOfBoundsMessage(int index) {
        return new StringBuilder(35).append("Index:").append(index).append(", Size:")
                .append(size).toString();
    }
}
