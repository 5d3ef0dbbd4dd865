/*
 * Writes protocol-buffer wire-format fields (varint tags and values, booleans, length-delimited
 * bytes) into a fixed byte buffer that is emptied to an OutputStream when it fills. The static
 * compute*Size methods give a field's encoded size without writing anything, counting the same
 * bytes the matching write methods emit. Writes go through writeRawByte or writeBytes, which
 * advance position and call flushBuffer when the buffer is full, keeping position between 0 and
 * limit. Callers must call flush at the end or the buffered tail is never written; checked I/O
 * errors are rethrown unchecked.
 */
package com.android.launcher3;

import java.io.ByteArrayInputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ProtoWriter implements Flushable {
    public final byte[] buffer;
    /**
     * Thrown by flushBuffer when there is no output stream to drain a full buffer into.
     */
    public static class OutOfSpaceException extends IOException {
        public OutOfSpaceException() {
            super("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
    }
    public final int limit;
    public final OutputStream out;
    public int position;
    public ProtoWriter(OutputStream out, byte[] buffer) {
        this.out = out;
        this.buffer = buffer;
        this.position = 0;
        this.limit = buffer.length;
    }

    public static ProtoWriter newInstance(OutputStream output) {
        // Buffers up to 4096 bytes between writes to the stream.
        return new ProtoWriter(output, new byte[4096]);
    }

    public static int computeTagSize(int fieldNumber) {
        // Wire type 0 is assumed, but any wire type fills only the low three bits, so the size
        // depends on the field number alone: field 1 gives tag 8 (1 byte), field 16 gives tag 128
        // (2 bytes).
        return computeVarint32Size(fieldNumber << 3 | 0);
    }

    public static int computeVarint32Size(int value) {
        // Each mask tests for bits above 7, 14, 21 and 28, one varint byte per 7 bits; 300 has bit
        // 8 set but nothing above bit 13, so it takes 2 bytes, and any negative value takes 5.
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((-2097152 & value) == 0) {
            return 3;
        }
        if ((value & -268435456) == 0) {
            return 4;
        }
        return 5;
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        int dataSize;
        if (value >= 0) {
            dataSize = computeVarint32Size(value);
        } else {
            // A negative int32 is sign-extended to 64 bits, which always takes 10 varint bytes,
            // matching writeInt32's use of writeVarint64.
            dataSize = 10;
        }
        return computeTagSize(fieldNumber) + dataSize;
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        // A boolean is always one byte, so the value does not affect the size.
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        int dataSize;
        // Same 7-bit steps as the 32-bit case, extended to 63 bits; only values with the sign bit
        // set reach 10 bytes.
        if ((value & -128L) == 0) {
            dataSize = 1;
        } else if ((value & -16384L) == 0) {
            dataSize = 2;
        } else if ((-2097152L & value) == 0) {
            dataSize = 3;
        } else if ((-268435456L & value) == 0) {
            dataSize = 4;
        } else if ((-34359738368L & value) == 0) {
            dataSize = 5;
        } else if ((-4398046511104L & value) == 0) {
            dataSize = 6;
        } else if ((-562949953421312L & value) == 0) {
            dataSize = 7;
        } else if ((-72057594037927936L & value) == 0) {
            dataSize = 8;
        } else if ((Long.MIN_VALUE & value) == 0) {
            dataSize = 9;
        } else {
            dataSize = 10;
        }
        return computeTagSize(fieldNumber) + dataSize;
    }

    public static int computeUInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeVarint32Size(value);
    }

    public static int computeBytesSize(int fieldNumber, ByteString value) {
        int dataSize = value.data.length;
        // Covers the tag, the varint length prefix and the raw data bytes.
        return computeTagSize(fieldNumber) + (computeVarint32Size(dataSize) + dataSize);
    }

    public void writeVarint32(int value) {
        // Emits the low 7 bits with the 0x80 continuation flag until the rest fits; 300 becomes
        // 0xAC then 0x02, and the unsigned shift stops a negative value after 5 bytes.
        while ((value & -128) != 0) {
            writeRawByte((value & 127) | 128);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeVarint64(long value) {
        while ((-128 & value) != 0) {
            writeRawByte((((int) value) & 127) | 128);
            // The unsigned shift ensures a negative long ends after 10 bytes instead of looping
            // forever.
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeBytes(int fieldNumber, ByteString value) {
        try {
            writeVarint32(fieldNumber << 3 | 2);
            writeVarint32(value.data.length);
            byte[] data = value.data;
            int length = data.length;
            int bufferSpaceLeft = this.limit - this.position;
            // Fast path: the whole payload fits behind the current position.
            if (bufferSpaceLeft >= length) {
                System.arraycopy(data, 0, this.buffer, this.position, length);
                this.position += length;
                return;
            }
            // Slow path: fill the buffer, flush it, then place the rest; with position 4000 and
            // 5000 bytes, 96 are copied and the remaining 4904 exceed the 4096 limit, so they are
            // streamed.
            System.arraycopy(data, 0, this.buffer, this.position, bufferSpaceLeft);
            int offset = 0 + bufferSpaceLeft;
            int remaining = length - bufferSpaceLeft;
            this.position = this.limit;
            flushBuffer();
            if (remaining <= this.limit) {
                System.arraycopy(value.data, offset, this.buffer, 0, remaining);
                this.position = remaining;
            } else {
                // Large remainders use the buffer as scratch in chunks of up to limit bytes,
                // writing straight to out; position stays 0 afterwards, so nothing is left
                // pending.
                InputStream input = new ByteArrayInputStream(value.data);
                if (offset != input.skip(offset)) {
                    throw new IllegalStateException("Skip failed.");
                }
                while (remaining > 0) {
                    int read = input.read(this.buffer, 0, Math.min(remaining, this.limit));
                    if (read != Math.min(remaining, this.limit)) {
                        throw new IllegalStateException("Read failed.");
                    }
                    this.out.write(this.buffer, 0, read);
                    remaining -= read;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void writeTag(int fieldNumber, int wireType) {
        writeVarint32(fieldNumber << 3 | wireType);
    }

    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        if (value >= 0) {
            writeVarint32(value);
        } else {
            writeVarint64(value);
        }
    }

    public void writeRawByte(int value) {
        byte b = (byte) value;
        // Flushing before storing means a byte is never written past limit.
        if (this.position == this.limit) {
            flushBuffer();
        }
        this.buffer[this.position++] = b;
    }

    @Override
    public void flush() {
        // Without a stream this is a no-op, unlike flushBuffer, which throws.
        if (this.out != null) {
            flushBuffer();
        }
    }

    public final void flushBuffer() {
        try {
            if (this.out != null) {
                this.out.write(this.buffer, 0, this.position);
                // The buffer is emptied only after a successful write, so a failed write leaves
                // position unchanged.
                this.position = 0;
                return;
            }
            throw new OutOfSpaceException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void writeInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeVarint64(value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, 0);
        writeRawByte(value ? 1 : 0);
    }

    public void writeUInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeVarint32(value);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // treats the branch as ending.
        throw (T) thrown;
    }
}
