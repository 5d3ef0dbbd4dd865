/*
 * Captures an update type and an extras bundle so that RecentsModel.handleUpdate can be called
 * later, on whichever thread or executor runs this Runnable.
 */
package com.android.launcher3;

import android.os.Bundle;

import com.android.quickstep.RecentsModel;

public final class RecentsUpdateTask implements Runnable {
    public final RecentsModel recentsModel;
    public final int type;
    public final Bundle extras;

    public RecentsUpdateTask(RecentsModel recentsModel, int type, Bundle extras) {
        this.recentsModel = recentsModel;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final void run() {
        this.recentsModel.handleUpdate(this.type, this.extras);
    }
}
