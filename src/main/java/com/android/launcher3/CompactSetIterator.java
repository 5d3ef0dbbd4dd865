/*
 * Walks a CompactSet by index, and subclasses turn each index into an element through getElement.
 * nextIndex is -1 once iteration is done. lastReturned holds the index last handed out so remove
 * can delete that entry, and is reset to -1 so a second remove without next fails the state check.
 * next and remove both throw ConcurrentModificationException when the set's modCount no longer
 * matches the count taken at creation.
 */
package com.android.launcher3;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import com.google.android.gms.common.internal.Preconditions;

public abstract class CompactSetIterator<T> implements Iterator<T> {
    public final CompactSet list;
    public int expectedModCount;
    public int nextIndex;
    public int lastReturned;

    public CompactSetIterator(CompactSet list, ConstructorAccess block) {
        this.list = list;
        this.expectedModCount = list.modCount;
        // An empty set starts at -1, so hasNext is false at once.
        this.nextIndex = list.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override
    public boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public T next() {
        if (list.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (hasNext()) {
            T result = getElement(lastReturned = nextIndex);
            nextIndex = nextIndex + 1;
            // With size 3, next hands out indices 0, 1 and 2; after the third call nextIndex is 3,
            // which becomes -1 and ends iteration.
            if (nextIndex >= this.list.size) {
                nextIndex = -1;
            }
            return result;
        } else {
            throw new NoSuchElementException();
        }
    }

    public abstract T getElement(int entryIndex);

    @Override
    public void remove() {
        if (this.list.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        Preconditions.checkState(this.lastReturned >= 0, "no calls to next() since the last call to remove()");
        this.expectedModCount += 32;
        this.list.remove(this.list.elements[this.lastReturned]);
        // If remove follows the last element, nextIndex goes from -1 to -2, which still reads as
        // exhausted.
        this.nextIndex -= 1;
        this.lastReturned = -1;
    }

}
