// Stands in for protobuf-nano's message base: writes itself to a coded output and knows its size.
package com.android.launcher3;

import java.io.IOException;

public abstract class NanoMessage {
    /** The serialized size once computed, else -1. */
    public volatile int cachedSize = -1;

    public abstract void writeTo(ProtoWriter output) throws IOException;

    public abstract int computeSerializedSize();
}
