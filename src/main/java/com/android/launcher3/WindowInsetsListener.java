package com.android.launcher3;

import android.view.View;

/**
 * The InsetsHost must be a LauncherActivity, or a ClassCastException is thrown when insets arrive.
 */
public final class WindowInsetsListener implements OnApplyInsetsListener {

    public final InsetsHost mInsetsHost;
    public final PositionHolder mPositionHolder;

    public WindowInsetsListener(InsetsHost insetsHost, PositionHolder positionHolder) {
        this.mInsetsHost = insetsHost;
        this.mPositionHolder = positionHolder;
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        InsetsHost insetsHost = mInsetsHost;
        int index = mPositionHolder.i;

        // Store the bottom inset and stop the controller's animation
        LauncherActivity activity = (LauncherActivity) insetsHost;
        // Only the bottom inset is kept, and the other sides are ignored.
        activity.insetsController.bottomInset = windowInsets.impl.getInsets().bottom;
        activity.insetsController.setAnimating(false);

        // Return the insets unchanged
        return windowInsets;
    }
}
