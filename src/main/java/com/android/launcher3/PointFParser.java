/*
 * Reads a point from Lottie JSON. An array or object is handed to Lottie's own point parser. A
 * bare number starts a run of values whose first two become the scaled x and y. Any other token
 * throws.
 */
package com.android.launcher3;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser {

    /**
     * One stateless shared instance serves every call.
     */
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public Object evaluate(JsonReader reader, float scale) throws IOException {
        JsonReader.Token token = reader.peek();
        if (token == JsonReader.Token.BEGIN_ARRAY || token == JsonReader.Token.BEGIN_OBJECT) {
            return com.airbnb.lottie.parser.PointFParser.INSTANCE.parse(reader, scale);
        } else if (token == JsonReader.Token.NUMBER) {
            // The first two numbers are read in order and multiplied by scale, so 10, 20 with
            // scale 2 yields (20, 40).
            PointF point = new PointF(
                ((float) reader.nextDouble()) * scale,
                ((float) reader.nextDouble()) * scale);

            // Any further values are skipped, so the reader ends at the close of the enclosing
            // container.
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        } else {
            throw new IllegalArgumentException("Cannot convert json to point. " + "Next token is " + token);
        }
    }
}
