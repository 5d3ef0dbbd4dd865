// Stands in for the measurement SDK's key-value store that a parent component hands its children.
package com.android.launcher3;

import java.util.concurrent.ConcurrentHashMap;

public final class Store extends ConcurrentHashMap<String, Object> {
}
