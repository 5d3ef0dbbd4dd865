/*
 * Optional variant that always holds a value: isPresent returns true and get returns the stored
 * reference.
 */
package com.android.launcher3;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class PresentOptional<T> extends BaseOptional<T> {
  public final T reference;

  public PresentOptional(T reference) {
    this.reference = reference;
  }

  @Override
  public final boolean isPresent() {
    return true;
  }

  @Override
  public final T get() {
    return reference;
  }

  @Override
  public final boolean equals(@NullableDecl Object object) {
    if (object instanceof PresentOptional) {
      PresentOptional<?> other = (PresentOptional<?>) object;
      // This dereferences the stored value, so it must be non-null; only another PresentOptional
      // can be equal.
      return reference.equals(other.reference);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Adding a nonzero constant makes the hash always differ from the bare value's hash.
    return reference.hashCode() + 1502476572;
  }

  @Override
  public final String toString() {
    String text = String.valueOf(reference);
    // The capacity of 13 covers the 12 characters of "Optional.of(" plus ")"; a value of 5 gives
    // Optional.of(5).
    return new StringBuilder(text.length() + 13).append("Optional.of(").append(text).append(")").toString();
  }

}
