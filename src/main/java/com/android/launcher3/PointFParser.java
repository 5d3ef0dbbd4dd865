package com.android.launcher3;

import android.graphics.PointF;

public class PointFParser implements ValueParser {

    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public Object convert(JsonReader reader, float scale) {
        JsonReader.JsonToken token = reader.peek();
        if (token == JsonReader.JsonToken.BEGIN_ARRAY || token == JsonReader.JsonToken.BEGIN_OBJECT) {
            return PointFObjectParser.parse(reader, scale);
        } else if (token == JsonReader.JsonToken.NUMBER) {
            // Two bare numbers are read as x then y, both multiplied by scale.
            PointF point = new PointF(
                ((float) reader.nextDouble()) * scale,
                ((float) reader.nextDouble()) * scale);

            // Any further values in the array, such as a third coordinate, are skipped so the
            // reader ends at the array's close.
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        } else {
            throw new IllegalArgumentException("Cannot convert json to point. " + "Next token is " + token);
        }
    }
}
