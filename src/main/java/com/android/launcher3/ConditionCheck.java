/*
 * Exposes a single boolean query telling whether something is ready.
 */
package com.android.launcher3;

public interface ConditionCheck {
    boolean isReady();
}
