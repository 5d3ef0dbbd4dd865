// Stands in for the task handler (unidentified library) that TaskHandlerRunnable runs.
package com.android.launcher3;

public interface TaskHandler {
    void execute();
}
