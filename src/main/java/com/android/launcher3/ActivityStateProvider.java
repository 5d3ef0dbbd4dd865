package com.android.launcher3;

/**
 * Exposes an activity's lifecycle state to callers.
 */
public interface ActivityStateProvider {

    /**
     * Returns the current state of the activity.
     */
    MessageLite getState();

    /**
     * Whether the activity is currently active.
     */
    boolean isActive();
}
