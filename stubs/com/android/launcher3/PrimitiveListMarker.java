// Stands in for protobuf's marker of lists of a primitive type.
package com.android.launcher3;

public interface PrimitiveListMarker {
}
