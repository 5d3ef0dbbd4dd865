package com.android.launcher3;

import projekt.launcher.views.OffsetImageView;

/**
 * Applies the image matrix that the view has worked out, when run on the main thread.
 */
public final class ApplyMatrixRunnable implements Runnable {

    public final OffsetImageView view;

    public ApplyMatrixRunnable(OffsetImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Must run on the main thread, because it changes the view.
        view.applyImageMatrix();
    }
}
