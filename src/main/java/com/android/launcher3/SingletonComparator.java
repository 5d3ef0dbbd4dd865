/*
 * Orders two values by casting them to Comparable and delegating to Kotlin's compareValues, which
 * puts null first; INSTANCE is the only instance.
 */
package com.android.launcher3;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SingletonComparator implements Comparator<Object> {
  private SingletonComparator() {}

  @Override
  public final int compare(Object first, Object second) {
    return ComparisonsKt.compareValues((Comparable) first, (Comparable) second);
  }

  public static final SingletonComparator INSTANCE = new SingletonComparator();
}
