package com.android.launcher3;

import android.os.CountDownTimer;

import projekt.launcher.App;

/**
 * Locks an unlocked app again when its unlock time runs out.
 */
public final class LockCountDownTimer extends CountDownTimer {

    /** The flattened component name, the key of the app in App.appLockStates. */
    public final String component;

    public LockCountDownTimer(long millisInFuture, long countDownInterval, String component) {
        super(millisInFuture, countDownInterval);
        this.component = component;
    }

    /**
     * Ticks are ignored and only expiry matters; countDownInterval just paces this no-op.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // Removing the state locks the app again; the timer then drops itself from activeTimers.
        App.appLockStates.remove(component);
        App.activeTimers.remove(this);
    }
}
