/*
 * Captures a host, a refresh callback and a task view so that loaded task data can be handed to
 * the host's bindTask through the Consumer interface.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskView;

import java.util.function.Consumer;

public final class TaskViewConsumer implements Consumer {
    public final TaskViewHost mHost;
    public final Consumer mRefreshData;
    public final TaskView mTaskView;

    public TaskViewConsumer(final TaskViewHost host, final Consumer refreshData, final TaskView taskView) {
        this.mHost = host;
        this.mRefreshData = refreshData;
        this.mTaskView = taskView;
    }

    @Override
    public final void accept(final Object data) {
        // The input must be a TaskLoader.LoadedData; any other type throws ClassCastException.
        mHost.bindTask(mRefreshData, mTaskView, (TaskLoader.LoadedData) data);
    }
}
