/*
 * Declares untyped operations for comparing, combining, wrapping and unwrapping values, testing
 * whether one is cached, and viewing values as maps or resource transforms.
 */
package com.android.launcher3;

import java.util.Map;

public interface ObjectConverter {
    int compareValues(int i, Object obj, Object obj2);

    Map<?, ?> asMap(Object obj);

    Object combine(Object obj, Object obj2);

    boolean isCached(Object obj);

    ResourceTransform<?, ?> toTransform(Object obj);

    Map<?, ?> toMap(Object obj);

    Object unwrap(Object obj);

    Object wrap(Object obj);
}
