/*
 * Captures the arguments of a launch call on a PrefsHost so that the call can be made later,
 * wherever a Runnable is accepted. The call is made only when run is invoked.
 */
package com.android.launcher3;

import android.os.Bundle;

public final class DelayedLaunchRunnable implements Runnable {
    public final PrefsHost host;
    public final String origin;
    public final String name;
    public final long timestamp;
    public final Bundle params;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final String source;

    /**
     * Stores each argument as given without checks or copies, so run sees any later change made to
     * the params Bundle.
     */
    public DelayedLaunchRunnable(PrefsHost host, String origin, String name, long timestamp,
                                 Bundle params, boolean flagOne, boolean flagTwo, boolean flagThree, String source) {
        this.host = host;
        this.origin = origin;
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.source = source;
    }

    @Override
    public final void run() {
        // Arguments are forwarded unchanged and in constructor order; timestamp is passed on,
        // and this runnable adds no waiting of its own.
        this.host.launch(this.origin, this.name, this.timestamp, this.params, this.flagOne, this.flagTwo, this.flagThree, this.source);
    }
}
