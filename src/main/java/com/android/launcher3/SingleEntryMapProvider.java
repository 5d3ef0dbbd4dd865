/*
 * ValueProvider that wraps one Prf and exposes it as a map from key 0.
 */
package com.android.launcher3;

import java.util.Collections;
import java.util.Map;

public class SingleEntryMapProvider extends ValueProvider {
    public final Prf value;

    public SingleEntryMapProvider(ComponentContext context, Prf value) {
        this.value = value;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public Map<Integer, Prf> getMap() {
        // singletonMap is immutable, so callers cannot add or remove entries.
        return Collections.singletonMap(0, value);
    }
}
