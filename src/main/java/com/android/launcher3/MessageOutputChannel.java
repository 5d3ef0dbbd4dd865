/*
 * Output side of a message encoder built on okio, acting as both a Sink and a WritableByteChannel;
 * write methods return the channel so calls can be chained, and getBuffer exposes the buffer
 * behind it.
 */
package com.android.launcher3;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

public interface MessageOutputChannel extends Sink, WritableByteChannel {

    @Override
    void flush();

    MessageOutputChannel reset();

    MessageOutputChannel writeFixed32(int value);

    MessageOutputChannel writeFixed64(long value);

    MessageOutputChannel writeField(final ByteString field);

    MessageOutputChannel writeBytes(final byte[] value);

    /**
     * The declared order puts count before offset, so callers must pass them in that order.
     */
    MessageOutputChannel writeBytes(final byte[] value, final int count, final int offset);

    MessageOutputChannel writeInt32(int value);

    MessageOutputChannel writeUInt32(int value);

    MessageOutputChannel writeUInt64(long value);

    Buffer getBuffer();

    MessageOutputChannel writeString(final String value);

    long computeSize(final Source message);
}
