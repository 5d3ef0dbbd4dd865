// Stands in for the refreshable target (unidentified library) that TargetRunnable refreshes.
package com.android.launcher3;

public interface Refreshable {
    void refresh();
}
