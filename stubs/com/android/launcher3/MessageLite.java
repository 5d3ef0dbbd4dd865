// Stands in for protobuf's MessageLite interface.
package com.android.launcher3;

public interface MessageLite {
}
