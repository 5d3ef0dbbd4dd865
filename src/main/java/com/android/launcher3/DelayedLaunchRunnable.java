package com.android.launcher3;

import android.os.Bundle;

/**
 * Holds every argument of PrefsHost.launch so the call can happen later, for example after being
 * posted.
 */
public final class DelayedLaunchRunnable implements Runnable {
    public final PrefsHost launcher;
    public final String packageName;
    public final String className;
    public final long delayMillis;
    public final Bundle extras;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final String source;

    public DelayedLaunchRunnable(PrefsHost launcher, String packageName, String className, long delayMillis,
                                 Bundle extras, boolean flagOne, boolean flagTwo, boolean flagThree, String source) {
        this.launcher = launcher;
        this.packageName = packageName;
        this.className = className;
        this.delayMillis = delayMillis;
        this.extras = extras;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.source = source;
    }

    @Override
    public final void run() {
        // Arguments are forwarded unchanged and in constructor order; delayMillis is passed on,
        // and this runnable adds no waiting of its own.
        this.launcher.launch(this.packageName, this.className, this.delayMillis, this.extras, this.flagOne, this.flagTwo, this.flagThree, this.source);
    }
}
