/*
 * Generic type with two type parameters and no members.
 */
package com.android.launcher3;

public final class Pair2<K, V> { }
