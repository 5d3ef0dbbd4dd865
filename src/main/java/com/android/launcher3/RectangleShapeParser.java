/*
 * Reads one Lottie rectangle object from a JSON stream into a RectangleShape. Position, size and
 * corner radius go to the shared animatable value parsers, and any key not listed is skipped.
 */
package com.android.launcher3;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class RectangleShapeParser{
    /**
     * The order of these keys fixes the index selectName returns, which the switch cases rely on:
     * 0 name, 1 position, 2 size, 3 corner radius, 4 hidden.
     */
    public static JsonReader.Options RECTANGLE_KEYS = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    public static RectangleShape parse(JsonReader reader, LottieComposition composition) throws IOException {
        // Keys missing from the object leave these fields null, or false for hidden, and they
        // reach RectangleShape that way.
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;
        AnimatableFloatValue cornerRadius = null;
        boolean hidden = false;

        // The reader must already be inside the object; this loop reads its fields but never calls
        // beginObject or endObject.
        while(reader.hasNext()){
            switch(reader.selectName(RECTANGLE_KEYS)){
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // Position goes through the split-path parser, which yields a PointF
                    // animatable rather than the point value used for size.
                    position = AnimatablePathValueParser.parseSplitPath(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case 3:
                    cornerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // An unknown key's value is skipped so that the next pass starts on a name.
                    reader.skipValue();
            }
        }

        return new RectangleShape(name, position, size, cornerRadius, hidden);
    }
}
