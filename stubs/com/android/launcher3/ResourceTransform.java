// Stands in for protobuf's map-entry metadata (key and value types of a map field).
package com.android.launcher3;

public final class ResourceTransform<K, V> {
}
