// Stands in for protobuf's message schema: sizes a message and writes its fields.
package com.android.launcher3;

public interface MessageCodec {
    int getSerializedSize(Object message);

    void writeTo(Object message, ProtoFieldWriter writer);
}
