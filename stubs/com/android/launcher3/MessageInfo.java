// Stands in for protobuf's message schema info.
package com.android.launcher3;

public interface MessageInfo {
}
