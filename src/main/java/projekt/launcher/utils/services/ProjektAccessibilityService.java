/*
 * Keeps a reference to itself in App.getInstance().accessibilityService from connection until
 * destruction, so other code can reach the running service; it asks for no events and does nothing
 * with any it gets.
 */
package projekt.launcher.utils.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import projekt.launcher.App;

public class ProjektAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so the App field stops pointing at this service as it is
        // torn down.
        App.getInstance().accessibilityService = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onServiceConnected() {
        AccessibilityServiceInfo config = new AccessibilityServiceInfo();
        // An event-type mask of 0 subscribes to no accessibility events.
        config.eventTypes = 0;
        config.packageNames = new String[0];
        setServiceInfo(config);
        // Published only after setServiceInfo, so callers find a service that is already
        // configured.
        App.getInstance().accessibilityService = this;
    }
}
