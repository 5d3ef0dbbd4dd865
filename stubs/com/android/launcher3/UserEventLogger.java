// Stands in for Launcher3's UserEventDispatcher logging contract: views that say where in the launcher an item sits.
package com.android.launcher3;

import android.view.View;

public interface UserEventLogger {

    interface LogContainerProvider {
        void fillInLogContainerData(View view, ItemInfo itemInfo, LogTarget logContainer, LogTarget destContainer);
    }
}
