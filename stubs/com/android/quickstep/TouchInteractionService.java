// Stands in for Launcher3 quickstep's TouchInteractionService: the recents/gesture service that SystemUI binds; here it hands out no binder.
package com.android.quickstep;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.VelocityTracker;

public class TouchInteractionService extends Service {

    private static boolean sConnected = false;

    /** True while the service runs, i.e. while the system has the launcher's recents connected. */
    public static boolean isConnected() {
        return sConnected;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sConnected = true;
    }

    @Override
    public void onDestroy() {
        sConnected = false;
        super.onDestroy();
    }

    /** The consumer of a gesture that starts over another app; it replaces the previous one. */
    public TouchConsumer createTouchConsumer(int displayId, TouchConsumer previous, VelocityTracker velocityTracker) {
        return new OtherActivityTouchConsumer(velocityTracker);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Launcher3 returns its binder here; with null, bound clients get onNullBinding.
        return null;
    }
}
