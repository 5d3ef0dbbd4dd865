package com.android.launcher3;

/**
 * Adapts a TaskHandler to Runnable. Each run calls execute on the same handler.
 */
public final class TaskRunnable2 implements Runnable {

    public TaskRunnable2(TaskHandler taskhandler) {
        this.handler = taskhandler;
    }

    @Override
    public final void run() {

        handler.execute();
    }

    public final TaskHandler handler;
}
