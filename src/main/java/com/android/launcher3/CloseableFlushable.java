package com.android.launcher3;

import java.io.Closeable;
import java.io.Flushable;

public final class CloseableFlushable implements Closeable, Flushable {

    // holds no resources, so there is nothing to release
    @Override
    public void close() {
    }

    // buffers nothing, so there is nothing to flush
    @Override
    public void flush() {
    }
}
