/*
 * Records the bottom system-window inset on the launcher activity's insets controller whenever
 * insets are applied, and stops that controller's animation. It passes the insets on unmodified so
 * that later handling still sees them.
 */
package com.android.launcher3;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {

    public final InsetsHost mInsetsHost;
    public final PositionHolder mPositionHolder;

    public WindowInsetsListener(InsetsHost insetsHost, PositionHolder positionHolder) {
        this.mInsetsHost = insetsHost;
        this.mPositionHolder = positionHolder;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        InsetsHost insetsHost = mInsetsHost;
        int index = mPositionHolder.i;

        // Store the bottom inset and stop the controller's animation
        LauncherActivity activity = (LauncherActivity) insetsHost;
        // The cast requires the InsetsHost to be a LauncherActivity, otherwise it throws
        // ClassCastException; the bottom value is in pixels.
        activity.insetsController.bottomInset = windowInsets.getSystemWindowInsets().bottom;
        activity.insetsController.setAnimating(false);

        // Return the insets unchanged
        return windowInsets;
    }
}
