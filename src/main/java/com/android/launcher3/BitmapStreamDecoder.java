/*
 * Decodes a Glide InputStream source into a pooled bitmap through a Downsampler. The stream is
 * wrapped in a RecyclableBufferedInputStream unless it already is one, then in an
 * exception-catching stream and a mark-enforcing stream. The callbacks pin the buffer's mark limit
 * once the bounds are read. After decoding, they rethrow any IOException the catching stream
 * swallowed, returning the bitmap to the pool first. The wrappers this decoder obtained are
 * released in a finally block even when decoding throws.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import java.io.IOException;
import java.io.InputStream;

public class BitmapStreamDecoder implements ResourceDecoder {
    public final Downsampler downsampler;
    public final ArrayPool byteArrayPool;

    public BitmapStreamDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(Object source, Options options) {
        // Any input stream is accepted.
        return true;
    }

    @Override
    public Resource decode(Object source, int outWidth, int outHeight, Options options)
            throws IOException {

        // handles accepts every source, so a non-InputStream source fails here with
        // ClassCastException.
        final InputStream is = (InputStream) source;
        final RecyclableBufferedInputStream bufferedStream;
        final boolean ownsBufferedStream;
        // An existing buffered stream belongs to the caller and must not be released here; only a
        // buffer created here is released below.
        if (is instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) is;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
            ownsBufferedStream = true;
        }
        // Reuse a pooled wrapper when one is available.
        ExceptionCatchingInputStream exceptionStream = ExceptionCatchingInputStream.obtain(bufferedStream);
        final MarkEnforcingInputStream imageReader = new MarkEnforcingInputStream(exceptionStream);
        final StreamDecodeCallbacks callbacks =
                new StreamDecodeCallbacks(bufferedStream, exceptionStream);
        try {
            return downsampler.decode(imageReader, outWidth, outHeight, options, callbacks);
        } finally {
            // Runs even if decoding throws, so pooled buffers are always returned.
            exceptionStream.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    public static class StreamDecodeCallbacks implements Downsampler.DecodeCallbacks {
        public final RecyclableBufferedInputStream stream;
        public final ExceptionCatchingInputStream exceptionCatcher;

        public StreamDecodeCallbacks(
                RecyclableBufferedInputStream stream, ExceptionCatchingInputStream exceptionCatcher) {
            this.stream = stream;
            this.exceptionCatcher = exceptionCatcher;
        }

        @Override
        public void onDecodeComplete(BitmapPool owner, Bitmap downsampled) throws IOException {
            // The catching stream hides read errors from the decoder, so a failed read would
            // otherwise look like a successful decode. The partial bitmap is returned to the pool
            // before the error propagates.
            IOException e = exceptionCatcher.getException();
            if (e != null) {
                if (downsampled != null) {
                    owner.put(downsampled);
                }
                throw e;
            }
        }

        @Override
        public void onObtainBounds() {
            // Keeps the buffer from discarding the data read while probing bounds, so the stream
            // can be reset for the full decode.
            stream.fixMarkLimit();
        }
    }
}
