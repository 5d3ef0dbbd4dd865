package com.android.launcher3;

/**
 * What a PreferenceController applies a value to.
 */
public interface PreferenceTarget {
}
