/*
 * Keeps an in-memory snapshot of a SharedPreferences file's full contents for key lookups, loaded
 * lazily on the first getValue under a lock. A static registry holds the instances, and
 * clearInstances detaches each instance's change listener before emptying the registry.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.collection.ArrayMap;

import java.util.Map;

/** A class to retrieve attributes from applications SharedPreferences in memory. */
public final class SharedPreferencesCache implements ValueLookup {
    /**
     * Shared process-wide; getInstance and clearInstances touch it only inside
     * synchronized(SharedPreferencesCache.class).
     */
    public static final Map<String, SharedPreferencesCache> instances = new ArrayMap<>();
    public Object lock;
    /**
     * Being volatile lets the double-checked load publish the map safely to other threads; null
     * means the contents are not loaded yet.
     */
    public volatile Map<String, ?> cachedValues;
    public SharedPreferences prefs;
    public SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    @Override
    public final Object getValue(String key) {
        // Reading the field once into a local lets the common path skip the lock and work with a
        // single consistent reference.
        Map<String, ?> values = cachedValues;
        if (values == null) {
            synchronized (lock) {
                // Rechecked under the lock, so two threads that both pass the first check load
                // from disk only once.
                values = this.cachedValues;
                if (values == null) {
                    // getAll may read from disk, so disk reads are allowed for this call, and
                    // finally restores the previous policy even if loading throws.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        values = prefs.getAll();
                        this.cachedValues = values;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                }
            }
        }
        // A key missing from the snapshot yields null, the same as having no value.
        return values != null ? values.get(key) : null;
    }

    public static SharedPreferencesCache getInstance(Context context, String sharedPrefsFile) {
        if (PreferenceGuard.isBlocked()) {
            throw null;
        }
        synchronized (SharedPreferencesCache.class) {
            SharedPreferencesCache instance = instances.get(null);
            if (instance == null) {
                StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                try {
                    throw null;
                } finally {
                    StrictMode.setThreadPolicy(policy);
                }
            }
            return instance;
        }
    }

    /** Clears all the instances of this class. */
    public static void clearInstances() {
        synchronized (SharedPreferencesCache.class) {
            for (SharedPreferencesCache cache : instances.values()) {
                // Each listener is unregistered before the registry is cleared, so dropped
                // instances stop receiving change callbacks.
                cache.prefs.unregisterOnSharedPreferenceChangeListener(cache.changeListener);
            }
            instances.clear();
        }
    }

}
