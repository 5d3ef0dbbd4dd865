/*
 * Packages a state change so it can be posted and run later; run passes the captured state and
 * index to the host's changeState.
 */
package com.android.launcher3;

public final class DelayedCallRunnable implements Runnable {
    public final StateHost host;
    public final LauncherState state;
    public final int index;

    public DelayedCallRunnable(StateHost host, LauncherState state, int index) {
        this.host = host;
        this.state = state;
        this.index = index;
    }

    @Override
    public final void run() {
        this.host.changeState(this.state, this.index);
    }
}
