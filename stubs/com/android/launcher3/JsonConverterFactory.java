// Stands in for Retrofit's GsonConverterFactory (renamed): reads a response body with Gson.
package com.android.launcher3;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonConverterFactory {

    private final Gson gson = new Gson();

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
