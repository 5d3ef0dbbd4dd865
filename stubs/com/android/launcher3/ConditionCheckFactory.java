// Stands in for the measurement SDK flags object behind ConditionCheckProvider.
package com.android.launcher3;

public final class ConditionCheckFactory implements ConditionCheck {
    @Override
    public boolean isReady() {
        return true;
    }
}
