package com.android.launcher3;

import projekt.launcher.activities.IntroActivity;

/**
 * Runnable that closes the intro once the first start is done, back to the launcher below it.
 */
public final class FirstStartRunnable implements Runnable {

    public final IntroActivity activity;

    public FirstStartRunnable(IntroActivity introActivity) {
        activity = introActivity;
    }

    @Override
    public final void run() {
        // Only the intro activity finishes; the activities below it stay as they are.
        activity.finish();
    }
}
