package com.android.launcher3;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface ByteSource extends RawSource, ReadableByteChannel {
    boolean exhausted();

    /**
     * Throws EOFException when that many bytes cannot be supplied; request reports the same case
     * by returning false instead.
     */
    void require(long byteCount) throws EOFException;

    SourceBuffer getBuffer();

    /**
     * getBuffer is the accessor to use in new code.
     */
    @Deprecated
    SourceBuffer buffer();

    boolean request(long byteCount);

    InputStream inputStream();

    byte readByte();

    /**
     * The Le methods read little-endian, while readInt, readShort and readLong below have no Le
     * suffix.
     */
    int readIntLe();

    long readAll(ByteSink sink);

    void skip(long byteCount);

    byte[] readByteArray(long byteCount);

    ImmutableBytes readBytes(long byteCount);

    short readShortLe();

    int select(SelectOptions options);

    String readUtf8();

    String readUtf8(long byteCount);

    long indexOf(byte b);

    String readString(Charset charset);

    long rangeOf(ImmutableBytes bytes);

    long readLong();

    short readShort();

    int readInt();
}
