/*
 * Runnable that delays finishing a drop. When run, it passes the stored drop item to the button
 * drop target's completeDrop.
 */
package com.android.launcher3;

public final class DropTargetRunnable implements Runnable {
    public final ButtonDropTarget dropTarget;
    public final DropContract.DropItem listener;

    public DropTargetRunnable(final ButtonDropTarget dropTarget, final DropContract.DropItem listener) {
        this.dropTarget = dropTarget;
        this.listener = listener;
    }

    @Override
    public final void run() {
        dropTarget.completeDrop(listener);
    }
}
