/*
 * A LauncherState that, while enabled, keeps the workspace and hotseat page indicators visible and
 * queues shortcut installs, and on disable restores auto-hide and flushes that queue. Its
 * workspace transform shrinks pages by the profile's shrinkFactor and shifts them vertically so
 * the scaled first page is centred between the top offset plus insets and the bottom insets,
 * padding and bar.
 */
package com.android.launcher3;

import android.graphics.Rect;

public class WorkspaceScaleEffect extends LauncherState {

    public WorkspaceScaleEffect(int id) {
        super(id, 6, 150, 319);
    }

    @Override
    public void onStateEnabled(Launcher launcher) {
        final Workspace workspace = launcher.workspace;
        workspace.showPageIndicator();
        workspace.getPageIndicator().setAutoHide(false);
        launcher.hotseat.pagedView.getPageIndicator().setAutoHide(false);
        InstallShortcutReceiver.enableInstallQueue(4);
        launcher.stateLogger.logState(2);
    }

    @Override
    public void onStateDisabled(Launcher launcher) {
        launcher.workspace.getPageIndicator().setAutoHide(true);
        launcher.hotseat.pagedView.getPageIndicator().setAutoHide(true);
        InstallShortcutReceiver.disableAndFlushInstallQueue(4, launcher);
    }

    @Override
    public float[] getWorkspaceScaleAndTranslation(Launcher launcher) {
        DeviceProfile grid = launcher.getDeviceProfile();
        Workspace workspace = launcher.workspace;
        // With no pages there is no first child to measure, so the base state's values are used.
        if (workspace.getChildCount() <= 0) {
            return super.getWorkspaceScaleAndTranslation(launcher);
        }
        // Vertical bar layouts only scale, with no translation.
        if (grid.isVerticalBarLayout()) {
            return new float[] { grid.shrinkFactor, 0f, 0f };
        }

        float scale = grid.shrinkFactor;
        Rect insets = launcher.dragLayer.insets;
        float offset = grid.topOffset;
        float scaledHeight = (workspace.getPageHeight() - workspace.getPaddingTop() -
                workspace.getPaddingBottom() - workspace.pageInsets.top -
                workspace.pageInsets.bottom) * scale;
        float top = offset + insets.top;
        float bottom = insets.bottom + grid.workspacePadding.bottom + grid.barSize;
        // Example: measured height 2000, top 100, bottom 200 and scaled height 1400 give
        // (2000-200-100-1400)/2 = 150 spare pixels above, so finalTopY is 250.
        float centerInBounds = (workspace.getMeasuredHeight() - bottom - top - scaledHeight) / 2;
        float finalTopY = top + centerInBounds;
        float halfHeight = workspace.getHeight() / 2;
        // Where the first page's top lands when scaled about the workspace's
        // vertical center.
        float finalTopVisY = (workspace.getTop() + halfHeight) -
                (halfHeight - workspace.getChildAt(0).getTop()) * scale;
        return new float[] {scale, 0f, (finalTopY - finalTopVisY) / scale};
    }

    @Override
    public float getProgress(Launcher launcher) {
        return 0.3f;
    }
}
