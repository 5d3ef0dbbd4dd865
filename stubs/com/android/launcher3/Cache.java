// Stands in for the measurement SDK's in-memory cache that a parent component hands its children.
package com.android.launcher3;

import java.util.concurrent.ConcurrentHashMap;

public final class Cache extends ConcurrentHashMap<String, Object> {
}
