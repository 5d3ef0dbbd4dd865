/*
 * Runnable that asks DependencyHelper to refresh dependencies for the Launcher it was built with.
 */
package com.android.launcher3;

public final class DependencyRunnable implements Runnable {
  public final Launcher owner;

  public DependencyRunnable(Launcher owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    DependencyHelper.refreshDependencies(owner);
  }
}
