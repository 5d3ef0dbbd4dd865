package com.android.launcher3;

import android.app.Activity;
import android.widget.Toast;

import projekt.launcher.R;

/**
 * A Runnable picked by type: 0 shows the restore toast, 1 restarts the launcher and 2 shows the
 * invalid-backup toast and closes the activity. Each type expects the target to be an Activity.
 */
public final class RestoreFinishTask implements Runnable {
    public final int type;
    public final Object target;

    public RestoreFinishTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                Toast.makeText((Activity) target, R.string.restore_successfull, Toast.LENGTH_LONG).show();
                break;
            case 1:
                ConnectivityUtils.restartLauncher((Activity) target);
                break;
            case 2:
                Toast.makeText((Activity) target, R.string.backup_reset_restore_invalid, Toast.LENGTH_LONG).show();
                ((Activity) target).finish();
                break;
            default:
                // Any other type throws a NullPointerException.
                throw null;
        }
    }
}
