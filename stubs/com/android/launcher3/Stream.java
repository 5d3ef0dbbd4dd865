// Stands in for OkHttp 3's Http2Stream: the bytes this stream may still write.
package com.android.launcher3;

public final class Stream {
    public long windowSize;
}
