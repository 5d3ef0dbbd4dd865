package com.android.launcher3;

import java.util.function.Consumer;

/**
 * Passes each accepted value, together with the captured target, on to the owner.
 */
public final class PreferenceChangeConsumer implements Consumer {

    public final PreferenceController owner;
    public final PreferenceTarget preference;

    /**
     * @param owner The object that receives each value
     * @param preference The target passed along with each value
     */
    public PreferenceChangeConsumer(PreferenceController owner, PreferenceTarget preference) {
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public final void accept(Object newValue) {
        // Throws ClassCastException if the value is not a PreferenceValues.PreferenceValue.
        owner.applyValue(preference, (PreferenceValues.PreferenceValue) newValue);
    }
}
