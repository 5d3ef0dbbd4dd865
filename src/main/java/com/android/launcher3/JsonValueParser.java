/*
 * Adapts JsonParserHelper.readValue to the JsonParser interface, so a generic JSON value can be
 * read wherever a parser object is expected.
 */
package com.android.launcher3;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Parses JSON value into an Object
 */
public final class JsonValueParser implements JsonParserHelper.JsonParser {

    /**
     * The class has no fields, so this one shared object can serve every caller.
     */
    public static final JsonValueParser INSTANCE = new JsonValueParser();

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        return JsonParserHelper.readValue(jsonReader);
    }
}
