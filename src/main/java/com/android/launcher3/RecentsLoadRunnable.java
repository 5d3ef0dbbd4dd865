/*
 * Wraps a RecentsModel.loadTasks call, with its request id, change id and result consumer, so it
 * can be run later as a Runnable.
 */
package com.android.launcher3;

import com.android.quickstep.RecentsModel;

import java.util.function.Consumer;

public final class RecentsLoadRunnable implements Runnable {
    public final RecentsModel model;
    public final int requestId;
    public final int changeId;
    public final Consumer callback;

    public RecentsLoadRunnable(RecentsModel recentsModel, int requestId, int changeId, Consumer consumer) {
        this.model = recentsModel;
        this.requestId = requestId;
        this.changeId = changeId;
        this.callback = consumer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.model.loadTasks(this.requestId, this.changeId, this.callback);
    }
}
