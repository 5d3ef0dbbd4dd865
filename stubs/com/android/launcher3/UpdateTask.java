// Stands in for Launcher3's BaseModelUpdateTask: a change to the launcher's model whose results reach the launcher on the main thread.
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

public abstract class UpdateTask {

    public abstract void update(LauncherAppState app, ItemList itemList, LockObject lockObject);

    /** Hands the change to the running launcher, on the main thread. */
    public void dispatch(ModelDispatcher.UpdateAction action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Launcher launcher = LauncherAppState.getInstanceNoCreate().launcher;
            if (launcher instanceof ModelDispatcher.Listener) {
                action.apply((ModelDispatcher.Listener) launcher);
            }
        });
    }
}
