// Stands in for the Play services tasks' direct executor: runs each command on the calling thread.
package com.android.launcher3;

import java.util.concurrent.Executor;

public final class BackgroundExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
