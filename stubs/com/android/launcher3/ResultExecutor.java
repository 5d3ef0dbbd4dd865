// Stands in for the direct executor that Firebase messaging runs its continuations on.
package com.android.launcher3;

import java.util.concurrent.Executor;

public final class ResultExecutor implements Executor {
    public static final ResultExecutor INSTANCE = new ResultExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
