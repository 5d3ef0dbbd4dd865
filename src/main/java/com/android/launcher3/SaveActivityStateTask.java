/*
 * Task that forwards an activity's save-state event, with its state receiver and the task's
 * timestamp, to the owner's outer service.
 */
package com.android.launcher3;

import android.app.Activity;

public final class SaveActivityStateTask extends ActivityClient.Task {

    public final ActivityClient.LifecycleCallbacks owner;
    public final Activity activity;
    public final StateReceiver state;

    public SaveActivityStateTask(
            final ActivityClient.LifecycleCallbacks owner, final Activity activity,
            final StateReceiver state) {
        // Task is an inner class, so its constructor needs the enclosing instance, supplied here
        // through owner.outer.
        owner.outer.super(true);
        this.owner = owner;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void execute() {
        // The activity is wrapped in an InstanceWrapper before being handed to the service.
        this.owner.outer.service.onActivitySaveInstanceState(
                new InstanceWrapper<>(this.activity), this.state, this.timestamp);
    }

}
