// Stands in for protobuf's MessageLite.Builder marker interface.
package com.android.launcher3;

public interface BaseMarker {
}
