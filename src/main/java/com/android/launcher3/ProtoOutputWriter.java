/*
 * Writes protocol buffer fields onto a ProtoEncoder, with one method per field type. Each method
 * emits a tag, which is the field number shifted left three bits ORed with the wire type, then the
 * value in that wire type's encoding. The constructor links the encoder back to this writer, so
 * nested messages and groups that a MessageCodec serializes write their fields through this same
 * object into the same byte stream. Every method casts the encoder to ProtoEncoder.ByteEncoder, so
 * the encoder passed in must be one.
 */
package com.android.launcher3;

public final class ProtoOutputWriter implements ProtoFieldWriter {
    public final ProtoEncoder writer;

    public ProtoOutputWriter(ProtoEncoder encoder) {
        ArgumentChecks.checkNotNull(encoder, "output");
        this.writer = encoder;
        // The encoder keeps a reference back to this writer for nested messages.
        encoder.fieldWriter = this;
    }

    @Override
    public final void writeBoolField(int field, boolean value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        // Wire type 0 is varint. For field 5 the tag is 5<<3|0 = 40, followed by one byte: 1 for
        // true, 0 for false.
        output.writeVarint32(0 | (field << 3));
        output.writeByte(value ? (byte) 1 : (byte) 0);
    }

    @Override
    public final void writeBytesField(int field, ByteString bytes) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        // Wire type 2 marks a length-delimited value.
        output.writeVarint32(2 | (field << 3));
        output.writeByteSequence(bytes);
    }

    @Override
    public final void writeDoubleField(int field, double value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        // Wire type 1 is eight fixed bytes. The raw bits keep the exact IEEE 754 pattern,
        // including NaN payloads.
        output.writeVarint32(1 | (field << 3));
        output.writeFixed64(Double.doubleToRawLongBits(value));
    }

    @Override
    public final void writeFixed32Field(int field, int value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        // Wire type 5 is four fixed bytes, whatever the value.
        output.writeVarint32(5 | (field << 3));
        output.writeFixed32(value);
    }

    @Override
    public final void writeFixed64Field(int field, long value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(1 | (field << 3));
        output.writeFixed64(value);
    }

    @Override
    public final void writeFloatField(int field, float value) {
        // Raw bits, as with doubles, so the float round-trips bit for bit.
        int floatToRawIntBits = Float.floatToRawIntBits(value);
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(5 | (field << 3));
        output.writeFixed32(floatToRawIntBits);
    }

    @Override
    public final void writeInt32Field(int field, int value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(0 | (field << 3));
        output.writeVarint32(value);
    }

    @Override
    public final void writeInt64Field(int field, long value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(0 | (field << 3));
        output.writeVarint64(value);
    }

    @Override
    public final void writeMessageSetItem(int field, Object value) {
        boolean isBytes = value instanceof ByteString;
        ProtoEncoder encoder = this.writer;
        // Message set item: a group (field 1) holding the type id (field 2) and the payload (field 3).
        if (isBytes) {
            ByteString bytes = (ByteString) value;
            ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) encoder;
            // writeTag(1, 3) opens the group with wire type 3, and writeTag(1, 4) at the end
            // closes it.
            output.writeTag(1, 3);
            output.writeVarint32Field(2, field);
            output.writeByteSequenceField(3, bytes);
            output.writeTag(1, 4);
            return;
        }
        MessageLite message = (MessageLite) value;
        ProtoEncoder.ByteEncoder messageOutput = (ProtoEncoder.ByteEncoder) encoder;
        messageOutput.writeTag(1, 3);
        messageOutput.writeVarint32Field(2, field);
        // Wire type 2 makes the message a length-delimited payload under field 3.
        messageOutput.writeTag(3, 2);
        messageOutput.writeMessage(message);
        messageOutput.writeTag(1, 4);
    }

    @Override
    public final void writeMessageField(int field, Object value, MessageCodec codec) {
        MessageLite message = (MessageLite) value;
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        // The length prefix must come before the message bytes, so the size is needed before any
        // nested field is written.
        output.writeVarint32((field << 3) | 2);
        GeneratedMessageLite generatedMessage = (GeneratedMessageLite) message;
        // Length prefix, computed once and cached on the message.
        int size = generatedMessage.cachedSize;
        // A value of -1 means no size has been computed yet. For example, a 12-byte message caches
        // 12, and later writes of it skip getSerializedSize.
        if (size == -1) {
            size = codec.getSerializedSize(generatedMessage);
            generatedMessage.cachedSize = size;
        }
        output.writeVarint32(size);
        // Nested fields go through output.fieldWriter, which the constructor set to this writer,
        // so they land right after the length prefix in the same encoder.
        codec.writeTo(message, output.fieldWriter);
    }

    @Override
    public final void writeSFixed32Field(int field, int value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(5 | (field << 3));
        output.writeFixed32(value);
    }

    @Override
    public final void writeSFixed64Field(int field, long value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(1 | (field << 3));
        output.writeFixed64(value);
    }

    @Override
    public final void writeSInt32Field(int field, int value) {
        // ZigZag maps -1 to 1, 1 to 2 and -2 to 3, so small negative numbers stay short varints.
        int zigZag = ProtoEncoder.encodeZigZag32(value);
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(0 | (field << 3));
        output.writeVarint32(zigZag);
    }

    @Override
    public final void writeSInt64Field(int field, long value) {
        // The same ZigZag mapping on 64 bits, written as a 64-bit varint.
        long zigZag = ProtoEncoder.encodeZigZag64(value);
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(0 | (field << 3));
        output.writeVarint64(zigZag);
    }

    @Override
    public final void writeUInt64Field(int field, long value) {
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        output.writeVarint32(0 | (field << 3));
        output.writeVarint64(value);
    }

    @Override
    public final void writeGroupField(int field, Object value, MessageCodec codec) {
        MessageLite message = (MessageLite) value;
        ProtoEncoder.ByteEncoder output = (ProtoEncoder.ByteEncoder) this.writer;
        // Groups have no length prefix: wire type 3 opens and wire type 4 closes. For field 2 that
        // writes tag 19, then the fields, then tag 20.
        output.writeVarint32((field << 3) | 3);
        codec.writeTo(message, output.fieldWriter);
        output.writeVarint32((field << 3) | 4);
    }
}
