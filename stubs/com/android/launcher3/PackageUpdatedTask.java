// Stand-in for Launcher3's PackageUpdatedTask: a change to the packages of one user, run on the model's queue.
package com.android.launcher3;

import android.os.UserHandle;

public class PackageUpdatedTask implements Runnable {

    /** Load the user's apps again, for example after the hidden apps changed. */
    public static final int OP_RELOAD = 8;
    /** Packages were installed: their apps join the user's. */
    public static final int OP_ADD = 1;

    public final int op;
    public final UserHandle user;
    public final String[] packages;

    public PackageUpdatedTask(int op, UserHandle user, String... packages) {
        this.op = op;
        this.user = user;
        this.packages = packages;
    }

    @Override
    public void run() {
        if (op == OP_RELOAD || op == OP_ADD) {
            LauncherAppState.INSTANCE.model.loadApps(user);
        }
    }
}
