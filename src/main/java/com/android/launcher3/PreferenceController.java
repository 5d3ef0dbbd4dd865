package com.android.launcher3;

/**
 * Applies a preference value to the target it belongs to.
 */
public interface PreferenceController {
    /**
     * Target and value are empty marker types, so implementations must cast both.
     */
    void applyValue(PreferenceTarget target, PreferenceValues.PreferenceValue value);
}
