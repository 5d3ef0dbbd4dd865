// Stands in for protobuf's Writer: writes one field of each wire type.
package com.android.launcher3;

/**
 * Has no string, enum, UInt32 or list writers, which protobuf's Writer has.
 */
public interface ProtoFieldWriter {
    void writeBoolField(int field, boolean value);

    void writeBytesField(int field, ByteString value);

    void writeDoubleField(int field, double value);

    void writeFixed32Field(int field, int value);

    void writeFixed64Field(int field, long value);

    void writeFloatField(int field, float value);

    void writeInt32Field(int field, int value);

    void writeInt64Field(int field, long value);

    void writeMessageSetItem(int field, Object value);

    void writeMessageField(int field, Object value, MessageCodec codec);

    void writeSFixed32Field(int field, int value);

    void writeSFixed64Field(int field, long value);

    void writeSInt32Field(int field, int value);

    void writeSInt64Field(int field, long value);

    void writeUInt64Field(int field, long value);

    void writeGroupField(int field, Object value, MessageCodec codec);
}
