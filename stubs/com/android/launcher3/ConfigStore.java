// Stands in for the measurement SDK's config store: per-app values from a source.
package com.android.launcher3;

public class ConfigStore {
    /** Where per-app config values come from. */
    public interface Source {
        String getValue(String appId, String key);
    }

    public final Source source;

    public ConfigStore(Source source) {
        this.source = source;
    }
}
