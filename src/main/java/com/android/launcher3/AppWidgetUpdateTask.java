/*
 * Defers finishing a widget placement: the captured owner, widget id, provider info and host view
 * are passed to Launcher.completeAddAppWidget when run() executes.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetHostView;

public final class AppWidgetUpdateTask implements Runnable {
  public final Launcher owner;
  public final AppWidgetHostView hostView;
  public final int widgetId;
  public final LauncherWidgetInfo providerInfo;

  public AppWidgetUpdateTask(Launcher owner, int appWidgetId,
      LauncherWidgetInfo providerInfo, AppWidgetHostView hostView) {
    super();
    this.owner = owner;
    this.widgetId = appWidgetId;
    this.providerInfo = providerInfo;
    this.hostView = hostView;
  }

  @Override
  public final void run() {
    owner.completeAddAppWidget(widgetId, providerInfo, hostView);
  }
}
