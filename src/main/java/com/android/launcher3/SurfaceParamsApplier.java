/*
 * Batches surface changes so they take effect with the view's next hardware-rendered frame.
 * scheduleFrame registers a render-thread callback on the view's root and invalidates the view.
 * When that frame draws, every Params is written into one SurfaceControl.Transaction, which is
 * applied in a single step.
 */
package com.android.launcher3;

import android.graphics.HardwareRenderer;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewRootImpl;

/**
 * Applies surface parameters.
 */
public class SurfaceParamsApplier {

    public final ViewRootImpl viewRoot;

    public SurfaceParamsApplier(View view) {
        // A null view, or one not attached to a window, leaves viewRoot null, and scheduleFrame
        // then does nothing.
        viewRoot = view != null ? view.getViewRootImpl() : null;
    }

    /**
     * tmpFloat9 is scratch space for setMatrix's 3x3 values, so one array can serve every surface
     * in a batch.
     */
    public static void applyParams(SurfaceControl.Transaction transaction, Params params,
                                   float[] tmpFloat9) {
        transaction.setMatrix(params.surface, params.matrix, tmpFloat9);
        transaction.setWindowCrop(params.surface, params.windowCrop);
        transaction.setAlpha(params.surface, params.alpha);
        transaction.setLayer(params.surface, params.layer);
        // show is called on every apply, so a surface that was hidden becomes visible once its
        // params are applied.
        transaction.show(params.surface);
    }

    public void scheduleFrame(Params... params) {
        ViewRootImpl viewRoot = this.viewRoot;
        if (viewRoot == null) {
            return;
        }

        viewRoot.registerRtFrameCallback(new HardwareRenderer.FrameDrawingCallback() {
            @Override
            public void onFrameDraw(long frame) {
                SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
                float[] tmpFloat9 = new float[9];
                // Params are applied from last to first, so when two entries set the same surface,
                // the earlier entry's values are the ones left in the transaction.
                for (int i = params.length - 1; i >= 0; i--) {
                    applyParams(transaction, params[i], tmpFloat9);
                }
                transaction.apply();
            }
        });

        // Invalidating requests a new frame; without it, the callback would wait until something
        // else redraws the view.
        this.viewRoot.getView().invalidate();
    }

    public static class Params {

        public SurfaceControl surface;
        public int layer;
        public Matrix matrix;
        public Rect windowCrop;
        public float alpha;
    }
}
