// Stands in for androidx.versionedparcelable's VersionedParcel, whose full abstract API ParcelVersionedParcel does not implement.
package com.android.launcher3;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public abstract class VersionedParcel {
    /** Reflection caches shared with sub-parcels. */
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    public abstract VersionedParcel openSubParcel();

    public abstract void closeField();

    /** Moves to the field with this id; false when the parcel has none. */
    public abstract boolean seekField(int fieldId);

    public abstract void beginField(int fieldId);
}
