package com.android.launcher3;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Parses a value from a {@link JsonReader}.
 */
public interface ValueParser<V> {

    /**
     * Reads one value from the reader; the scale is passed to every call.
     */
    V evaluate(JsonReader reader, float scale) throws IOException;
}
