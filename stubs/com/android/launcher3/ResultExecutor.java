// Stands in for the direct executor of Play services tasks and Firebase: runs each command on the calling thread.
package com.android.launcher3;

import java.util.concurrent.Executor;

public final class ResultExecutor implements Executor {
    public static final ResultExecutor INSTANCE = new ResultExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
