// Stand-in for Launcher3's PackageUpdatedTask: a change to the packages of one user, run on the model's queue.
package com.android.launcher3;

import android.os.UserHandle;

public class PackageUpdatedTask implements Runnable {

    /** Load the user's apps again, for example after the hidden apps changed. */
    public static final int OP_RELOAD = 8;

    public final int op;
    public final UserHandle user;

    public PackageUpdatedTask(int op, UserHandle user) {
        this.op = op;
        this.user = user;
    }

    @Override
    public void run() {
        if (op == OP_RELOAD) {
            LauncherAppState.INSTANCE.model.loadApps(user);
        }
    }
}
