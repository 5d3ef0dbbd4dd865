/*
 * Holds the current offset and alpha for one icon and lets a running animation be retargeted to
 * new values.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

/** Animation state for a single icon. */
public class IconAnimationState {

    public float offsetX;
    public float offsetY;
    public float alpha;

    public boolean visible;
    public Drawable drawable;
    public AnimationTarget animator;

    public IconAnimationState(float offX, float offY, float alpha, float scale) {
        this.offsetX = offX;
        this.offsetY = offY;
        this.alpha = alpha;
    }

    public void updateTarget(float offX, float offY, float alpha) {
        if (animator != null) {
            // Exact float equality is used: when the running animator already targets these
            // values, it keeps running and the fields stay unchanged.
            if (animator.offsetX == offX && animator.offsetY == offY && animator.alpha == alpha) {
                return;
            }
            // A different target cancels the running animation, and then the new values are stored
            // directly.
            animator.animation.cancel();
        }
        offsetX = offX;
        offsetY = offY;
        this.alpha = alpha;
    }
}
