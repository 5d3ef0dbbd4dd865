/*
 * Declares a provider of a string-to-string map, with a shared INSTANCE built once from a new
 * SimpleStringMapProvider.Builder's values.
 */
package com.android.launcher3;

import java.util.Map;

public interface StringMapProvider { StringMapProvider INSTANCE = begin(); static StringMapProvider begin() { SimpleStringMapProvider.Builder builder = new SimpleStringMapProvider.Builder(); return new SimpleStringMapProvider(builder.values); }
    Map<String, String> getValues();
}
