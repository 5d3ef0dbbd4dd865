package com.android.launcher3;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

public class BitmapStreamDecoder implements ResourceDecoder {
    public final Downsampler downsampler;
    public final BufferPool byteArrayPool;

    public BitmapStreamDecoder(Downsampler downsampler, BufferPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(Object source, DecodeOptions options) {
        // Any input stream is accepted.
        return true;
    }

    @Override
    public DecodedResource decode(Object source, int outWidth, int outHeight, DecodeOptions options)
            throws IOException {

        final InputStream is = (InputStream) source;
        final RecyclableBufferedInputStream bufferedStream;
        final boolean ownsBufferedStream;
        // A stream that is already buffered is used as is and never released here, because the
        // caller still owns it. Only a wrapper created below is released in the finally block.
        if (is instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) is;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
            ownsBufferedStream = true;
        }
        // Reuse a pooled wrapper when one is available.
        ExceptionCatchingInputStream exceptionStream;
        // The pool is static and shared by every decode, so polling is synchronized to keep two
        // threads from taking the same wrapper.
        synchronized (ExceptionCatchingInputStream.pool) {
            exceptionStream = ExceptionCatchingInputStream.pool.poll();
        }
        if (exceptionStream == null) {
            exceptionStream = new ExceptionCatchingInputStream();
        }
        exceptionStream.wrappedStream = bufferedStream;
        final StreamImageReader imageReader = new StreamImageReader(exceptionStream);
        final StreamDecodeCallbacks callbacks =
                new StreamDecodeCallbacks(bufferedStream, exceptionStream);
        try {
            return downsampler.decode(imageReader, outWidth, outHeight, options, callbacks);
        } finally {
            // Runs even when decode throws, so the pooled wrapper is always returned.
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
        public void onResourceReady(BufferPoolOwner owner, Bitmap downsampled) throws IOException {
            // Read errors caught by the wrapper are rethrown here. Any bitmap already produced
            // goes back to the owner's pool first, so it is not dropped.
            IOException e = exceptionCatcher.ioException;
            if (e != null) {
                if (downsampled != null) {
                    owner.put(downsampled);
                }
                throw e;
            }
        }

        @Override
        public void release() {
            synchronized (stream) {
                stream.markLimit = stream.buffer.length;
            }
        }
    }
}
