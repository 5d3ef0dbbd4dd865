// Stand-in for Launcher3's PackageUpdatedTask: a change to the packages of one user, run on the model's queue.
package com.android.launcher3;

import android.os.UserHandle;

public class PackageUpdatedTask implements Runnable {

    /** Load the user's apps again, for example after the hidden apps changed. */
    public static final int OP_RELOAD = 8;
    /** Packages were installed: their apps join the user's. */
    public static final int OP_ADD = 1;
    /** Packages changed: their apps load again. */
    public static final int OP_UPDATE = 2;
    /** Packages were removed: their apps leave the user's. */
    public static final int OP_REMOVE = 3;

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
        // All ops but OP_REMOVE reload the packages, unlike Launcher3's per-op handling.
        LauncherAppState.INSTANCE.model.loadApps(user, op != OP_REMOVE, packages);
    }
}
