package com.android.launcher3;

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
    T parse(ParamValue value, Type type, ParserOptions options);
}
