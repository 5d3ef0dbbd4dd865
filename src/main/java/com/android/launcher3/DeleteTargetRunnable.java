/*
 * Runnable that calls completeDelete on the DeleteDropTarget it was given.
 */
package com.android.launcher3;

public final class DeleteTargetRunnable implements Runnable {
	public final DeleteDropTarget target;

	public DeleteTargetRunnable(DeleteDropTarget target) {
		this.target = target;
	}

	@Override
	public final void run() {
		this.target.completeDelete();
	}
}
