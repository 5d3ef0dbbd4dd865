// Stands in for the Launcher3 owner of a delayed state change: what moves to a state once the delay is over.
package com.android.launcher3;

public interface StateHost {
    void changeState(LauncherState state, int index);
}
