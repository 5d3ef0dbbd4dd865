// Stands in for protobuf's source of message schema info.
package com.android.launcher3;

public interface MessageInfoProvider {
    boolean isSupported(Class<?> clazz);

    MessageInfo messageInfoFor(Class<?> clazz);
}
