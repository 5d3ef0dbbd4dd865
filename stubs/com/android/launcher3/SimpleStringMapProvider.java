// Stands in for Glide's LazyHeaders: an unmodifiable header map built by a Builder.
package com.android.launcher3;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SimpleStringMapProvider implements StringMapProvider {
    public final Map<String, String> values;

    public SimpleStringMapProvider(Map<String, String> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    @Override
    public Map<String, String> getValues() {
        return values;
    }

    public static final class Builder {
        public final Map<String, String> values = new LinkedHashMap<>();
    }
}
