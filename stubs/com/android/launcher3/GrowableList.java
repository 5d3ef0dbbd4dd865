// Stands in for protobuf's ProtobufList: a list that makes a mutable copy with more room.
package com.android.launcher3;

public interface GrowableList {
    GrowableList mutableCopyWithCapacity(int capacity);
}
