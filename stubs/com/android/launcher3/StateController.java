// Stands in for the state owner (unidentified library) whose state manager StateUpdateRunnable sets.
package com.android.launcher3;

public class StateController {
    public final StateManager stateManager = new StateManager();

    public static class StateManager {
        public int state;

        public void setState(int state) {
            this.state = state;
        }
    }
}
