/*
 * Presents an immutable list over an array plus a separate length, starting at offset 0, so only
 * the first length slots count for get, size and copyInto. internalArray returns the array itself,
 * and EMPTY uses a zero-length one.
 */
package com.android.launcher3;

public final class RegularImmutableList<E> extends ImmutableList<E> {
  public static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);

  public final transient Object[] array;
  public final transient int length;

  /**
   * length must not exceed array.length, or copyInto and get fail.
   */
  public RegularImmutableList(Object[] array, int length) {
    this.array = array;
    this.length = length;
  }

  @Override
  public final int getOffset() {
    return 0;
  }

  @Override
  public final int getLength() {
    return length;
  }

  @Override
  public final int copyInto(Object[] dest, int destOffset) {
    System.arraycopy(array, 0, dest, destOffset, length);
    return destOffset + length;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final E get(int index) {
    Lazies.checkIndex(index, length);
    return (E) array[index];
  }

  @Override
  public final Object[] internalArray() {
    return array;
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final boolean isPartialView() {
    return false;
  }

}
