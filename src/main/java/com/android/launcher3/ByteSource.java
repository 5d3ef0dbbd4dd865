/*
 * Declares a buffered byte reader that extends both okio's Source and NIO's ReadableByteChannel,
 * so one object can be read through either API. Its methods cover checking and requesting buffered
 * bytes, skipping, searching, and reading numbers, byte arrays and strings.
 */
package com.android.launcher3;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

public interface ByteSource extends Source, ReadableByteChannel {
    boolean exhausted();

    void require(long byteCount) throws EOFException;

    Buffer getBuffer();

    @Deprecated
    Buffer buffer();

    boolean request(long byteCount);

    InputStream inputStream();

    byte readByte();

    /**
     * The Le variants read little-endian; readInt, readShort and readLong without the suffix read
     * big-endian, as in okio.
     */
    int readIntLe();

    long readAll(Sink sink);

    void skip(long byteCount);

    byte[] readByteArray(long byteCount);

    ByteString readBytes(long byteCount);

    short readShortLe();

    int select(Options options);

    String readUtf8();

    String readUtf8(long byteCount);

    long indexOf(byte b);

    String readString(Charset charset);

    long rangeOf(ByteString bytes);

    long readLong();

    short readShort();

    int readInt();
}
