/*
 * Wraps a task handler as a Runnable; running it just calls the handler's execute().
 */
package com.android.launcher3;

public final class TaskHandlerRunnable implements Runnable {

    public TaskHandlerRunnable(TaskHandler taskhandler) {
        this.handler = taskhandler;
    }

    @Override
    public final void run() {

        handler.execute();
    }

    public final TaskHandler handler;
}
