/*
 * Glide decoder that turns an InputStream into a GIF drawable. It reads the whole stream into
 * memory and then hands the bytes to a decoder that works on ByteBuffers. handles() accepts a
 * source only when the disable-animation option is off and the header parsers report the GIF type.
 * decode() reads in 16 KB chunks, wraps the collected bytes and passes the requested size and
 * options through unchanged. If reading fails, the error is logged at warning level and null is
 * returned instead of an exception.
 */
package com.android.launcher3;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> decoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            ResourceDecoder<ByteBuffer, GifDrawable> decoder,
                            ArrayPool arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int requestedWidth, int requestedHeight,
                                    Options options) throws IOException {
        byte[] data = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(16384);
        try {
            byte[] buf = new byte[16384];
            int n;
            // read returns -1 only at end of stream, and each write copies just the n bytes
            // actually read, so a short final read of 3000 bytes adds exactly 3000.
            while ((n = source.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            bos.flush();
                
            data = bos.toByteArray();
        } catch (IOException ignored) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", ignored);
            }
        }
        // data stays null only when the read loop threw, because it is assigned only after the
        // loop finishes.
        if (data != null) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return decoder.decode(byteBuffer, requestedWidth, requestedHeight, options);
        }
        return null;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // The option is checked first, so when animation is disabled the check stops there and the
        // stream header is never read.
        return !options.get(GlideGifOptions.DISABLE_ANIMATION) &&
                ImageHeaderParserUtils.getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}
