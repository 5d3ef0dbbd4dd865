// Stands in for Launcher3's UserEventDispatcher: logs what the user does in the launcher.
package com.android.launcher3;

import android.util.Log;

public class UserEventDispatcher {

    public void logEvent(int action, int direction, int containerType, int pageIndex) {
        Log.d("UserEvent", "action " + action + " direction " + direction + " container "
                + containerType + " page " + pageIndex);
    }
}
