// Stands in for Guava's array-backed immutable map: keys and values alternate in one array.
package com.android.launcher3;

public final class ArrayHolder {
    public final Object[] elements;
    public final int size;

    public ArrayHolder(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }
}
