package com.android.launcher3;

import android.view.View;

/**
 * Hides the system bars again whenever they come back while the intro is shown.
 */
public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final IntroFragment fragment;

    public final View rootView;

    public UiVisibilityListener(IntroFragment introFragment, View rootView) {
        fragment = introFragment;
        this.rootView = rootView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // FULLSCREEN cleared means the bars came back; acting only then skips the changes made by
        // hiding.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            fragment.hideSystemUi(rootView, visibility);
        }
    }
}
