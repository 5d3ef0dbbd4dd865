// Stands in for the Launcher3 lambda recentsView::resetTaskVisuals, run as the launcher leaves the overview.
package com.android.launcher3;

public final class RecentsViewResetAction implements Runnable {
    public final TaskViewHost recentsView;

    public RecentsViewResetAction(TaskViewHost recentsView) {
        this.recentsView = recentsView;
    }

    @Override
    public void run() {
        recentsView.resetTaskVisuals();
    }
}
