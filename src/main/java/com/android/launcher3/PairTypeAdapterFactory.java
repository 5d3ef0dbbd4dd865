/*
 * Gson adapter factory that hands out one fixed TypeAdapter for two specific classes and declines
 * every other type. Gson asks its registered factories in turn, so returning null here lets a
 * later factory handle the type.
 */
package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class PairTypeAdapterFactory implements TypeAdapterFactory {

    public final Class exactType;

    public final Class hierarchyType;

    public final TypeAdapter typeAdapter;

    public PairTypeAdapterFactory(Class exactType, Class hierarchyType, TypeAdapter typeAdapter) {
        super();
        this.exactType = exactType;
        this.hierarchyType = hierarchyType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        TypeAdapter<T> adapter;
        // Both checks compare the raw class by identity, so a subclass of hierarchyType gets null,
        // not the adapter.
        if ((typeToken.getRawType() == this.exactType) || (typeToken.getRawType() == this.hierarchyType)) {
            adapter = this.typeAdapter;
        } else {
            adapter = null;
        }
        return adapter;
    }

    @Override
    public String toString() {
        // Example output: Factory[type=com.a.X+com.a.Y,adapter=...] with the adapter's own
        // toString at the end.
        return new StringBuilder("Factory[type=").append(this.exactType.getName()).append("+")
                .append(this.hierarchyType.getName()).append(",adapter=").append(this.typeAdapter).append("]")
                .toString();
    }
}
