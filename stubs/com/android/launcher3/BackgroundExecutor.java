// Stands in for Launcher3's LooperExecutor: runs each task on the thread of the looper it was given.
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class BackgroundExecutor implements Executor {
    private final Handler handler;

    public BackgroundExecutor(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable task) {
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
