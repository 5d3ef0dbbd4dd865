/*
 * Wraps a Task so it can run wherever a Runnable is expected; run() calls execute().
 */
package com.android.launcher3;

public final class ExecuteTaskRunnable implements Runnable {
    public final Task task;
    public ExecuteTaskRunnable(Task task) {
        this.task = task;
    }
    @Override
    public final void run() {
        task.execute();
    }
}
