/*
 * Runnable that, when run, sets the owner controller's state manager to state 3.
 */
package com.android.launcher3;

public class StateUpdateRunnable implements Runnable {
    public final StateController owner;

    public StateUpdateRunnable(StateController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.stateManager.setState(3);
    }
}
