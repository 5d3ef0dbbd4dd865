/*
 * Serves media bytes from an in-memory ByteBuffer and reports the buffer's limit as the stream
 * size. Each read moves the buffer's position to the requested offset and then copies out as many
 * bytes as remain.
 */
package com.android.launcher3;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/**
 * Media data source that reads from a ByteBuffer.
 */
public class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(final DataSourceHolder.DataSourceConfig config, final ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if(position>=this.buffer.limit()) {
            // EOF
            return -1;
        }
        this.buffer.position((int)position);
        // Clamps the read to the bytes left before the limit; e.g. limit 100, position 90 and size
        // 32 copy 10 bytes and return 10.
        size = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, size);
        return size;
    }

    @Override
    public void close() {
        // NOOP, not needed for ByteBuffer
    }

    @Override
    public long getSize() {
        return this.buffer.limit();
    }
}
