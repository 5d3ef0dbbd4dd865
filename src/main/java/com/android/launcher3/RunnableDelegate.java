/*
 * Adapts an ActionHost to Runnable, so each run call invokes performAction on the stored owner.
 */
package com.android.launcher3;

public final class RunnableDelegate implements Runnable {
    public final ActionHost mOwner;

    public RunnableDelegate(final ActionHost owner) {
        mOwner = owner;
    }

    @Override
    public final void run() {
        mOwner.performAction();
    }
}
