// Stands in for the map provider base (unidentified library, likely Play services) of SingleEntryMapProvider.
package com.android.launcher3;

import java.util.Map;

public abstract class ValueProvider {
    public abstract int getSize();

    public abstract Map<Integer, Prf> getMap();
}
