/*
 * Calls refresh on the given Refreshable when run, so the call can be posted as a Runnable.
 */
package com.android.launcher3;

public final class TargetRunnable implements Runnable {
    public final Refreshable refreshable;

    public TargetRunnable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public final void run() {
        this.refreshable.refresh();
    }
}
