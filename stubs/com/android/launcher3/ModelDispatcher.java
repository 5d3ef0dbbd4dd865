// Stands in for Launcher3's model callbacks: how the model tells the launcher of changed items.
package com.android.launcher3;

import java.util.ArrayList;
import java.util.HashSet;

public interface ModelDispatcher {

    /** What the launcher does about the change. */
    interface UpdateAction {
        void apply(Listener listener);
    }

    interface Listener {
        void onLauncherChanged(InstallingAppInfo app);

        void onItemsMoved(ArrayList items);

        void onShortcutsChanged(HashSet items);
    }
}
