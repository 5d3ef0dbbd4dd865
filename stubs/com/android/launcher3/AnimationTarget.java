// Stands in for Launcher3's folder PreviewItemDrawingParams: where one icon of a folder preview is drawn, and its running animation.
package com.android.launcher3;

import android.animation.Animator;

public class AnimationTarget {
    public float offsetX;
    public float offsetY;
    public float alpha;
    public Animator animation;
    /** Non-zero while the icon is animating. */
    public int animationState;
}
