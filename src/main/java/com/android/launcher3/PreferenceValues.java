package com.android.launcher3;

/**
 * The values that a PreferenceController applies.
 */
public interface PreferenceValues {
    /**
     * A marker with no methods; implementers carry their own data.
     */
    interface PreferenceValue {
    }
}
