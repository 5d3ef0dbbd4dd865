// Stands in for protobuf's CodedOutputStream: ZigZag helpers and an encoder into a byte array.
package com.android.launcher3;

public abstract class ProtoEncoder {
    /** The field writer that writes through this encoder. */
    public ProtoFieldWriter fieldWriter;

    public static int encodeZigZag32(int n) {
        return (n << 1) ^ (n >> 31);
    }

    public static long encodeZigZag64(long n) {
        return (n << 1) ^ (n >> 63);
    }

    /** Encodes into a fixed byte array. */
    public static class ByteEncoder extends ProtoEncoder {
        public final byte[] buffer;
        public int position;

        public ByteEncoder(byte[] buffer) {
            this.buffer = buffer;
        }

        public final void writeByte(byte value) {
            if (position == buffer.length) {
                // Throws IllegalStateException, where protobuf's CodedOutputStream throws its
                // OutOfSpaceException, an IOException.
                throw new IllegalStateException("Out of space: " + buffer.length + " bytes");
            }
            buffer[position++] = value;
        }

        public final void writeVarint32(int value) {
            while ((value & ~0x7F) != 0) {
                writeByte((byte) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            writeByte((byte) value);
        }

        public final void writeVarint64(long value) {
            while ((value & ~0x7FL) != 0) {
                writeByte((byte) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            writeByte((byte) value);
        }

        public final void writeFixed32(int value) {
            for (int i = 0; i < 4; i++) {
                writeByte((byte) (value >> (8 * i)));
            }
        }

        public final void writeFixed64(long value) {
            for (int i = 0; i < 8; i++) {
                writeByte((byte) (value >> (8 * i)));
            }
        }

        public final void writeTag(int field, int wireType) {
            writeVarint32((field << 3) | wireType);
        }

        public final void writeVarint32Field(int field, int value) {
            writeTag(field, 0);
            writeVarint32(value);
        }

        public final void writeByteSequence(ByteString value) {
            writeVarint32(value.size());
            for (byte b : value.data) {
                writeByte(b);
            }
        }

        public final void writeByteSequenceField(int field, ByteString value) {
            writeTag(field, 2);
            writeByteSequence(value);
        }

        public final void writeMessage(MessageLite message) {
            // Only a GeneratedMessageLite passes this cast, while protobuf writes any MessageLite
            // from its size and writeTo.
            writeByteSequence(ByteString.copyFrom(((GeneratedMessageLite<?, ?>) message).toByteArray()));
        }
    }
}
