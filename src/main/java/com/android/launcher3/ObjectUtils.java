/*
 * Generic utility class holding a static two-object helper and an empty nested Pair type.
 */
package com.android.launcher3;

public class ObjectUtils<K,V> {
    public static int equalsOrThrow(Object obj, Object obj2) {
        throw null;
    }

    public static class Pair<K,V> {
    }
}
