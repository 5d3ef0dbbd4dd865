package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Serves one adapter for two classes, typically a primitive and its wrapper.
 */
public class TypeMatchingFactory implements TypeAdapterFactory {
    public final Class rawType;
    public final Class boxedType;
    public final TypeAdapter adapter;

    /**
     * Creates a factory that hands out the given adapter for either of the two types.
     *
     * @param rawType     first type to match
     * @param boxedType   second type to match
     * @param typeAdapter the adapter to use if the types match
     */
    public TypeMatchingFactory(Class rawType, Class boxedType, TypeAdapter typeAdapter) {
        this.rawType = rawType;
        this.boxedType = boxedType;
        this.adapter = typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
        Class<? super T> rTypeClass = type.getRawType();
        // Matching is by identity on the token's raw class, so subclasses of either type get no
        // adapter; returning null lets Gson try the next factory.
        return (rTypeClass == rawType || rTypeClass == boxedType)
                ? adapter
                : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + boxedType.getName()
                + '+' + rawType.getName() + ",adapter=" + adapter + "]";
    }
}
