// Stands in for Lottie's AnimatableValueParser, whose point parser is package-private.
package com.android.launcher3;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public final class AnimatableValueParser {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("k");

    public static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition)
            throws IOException {
        return com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, composition);
    }

    /** Reads a property object; its "k" value holds a static point or the point keyframes. */
    public static AnimatablePointValue parsePoint(JsonReader reader, LottieComposition composition)
            throws IOException {
        AnimatablePointValue value = new AnimatablePointValue(Collections.emptyList());
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(NAMES) == 0) {
                value = new AnimatablePointValue(
                        com.airbnb.lottie.parser.AnimatablePathValueParser.parse(reader, composition)
                                .getKeyframes());
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        return value;
    }
}
