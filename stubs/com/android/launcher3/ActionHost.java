// Stands in for the action host (unidentified library) that RunnableDelegate runs.
package com.android.launcher3;

public interface ActionHost {
    void performAction();
}
