/*
 * Captures a drop target and a position so that removeAt on that target can run later, for example
 * when posted to a handler.
 */
package com.android.launcher3;

public final class DeleteDropTargetRunnable implements Runnable {
    public final DeleteDropTarget target;
    public final int position;

    public DeleteDropTargetRunnable(DeleteDropTarget target, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        this.target.removeAt(this.position);
    }
}
