package com.android.launcher3;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Parses an object into the provided type.
 *
 * @param <T> The type to convert to.
 */
public interface ObjectParser<T> {

    /**
     * Takes a reflective Type rather than a Class, so a parameterized target type can be passed.
     */
    T parse(JsonElement value, Type type, JsonDeserializationContext options);
}
