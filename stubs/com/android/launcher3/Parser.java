// Stands in for protobuf's Parser of one message type.
package com.android.launcher3;

public interface Parser<T> {
}
