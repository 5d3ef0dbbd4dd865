/*
 * Forwards each ValueAnimator frame to a PathRevealCallback, together with reveal parameters that
 * are fixed when the listener is built.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.Rect;

public final class PathRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PathRevealAnimation.PathRevealCallback mCallback;
    public final float mFromValue;
    public final float mXInterpolation;
    public final float mToValue;
    public final Rect mClipBounds;
    public final float mCornerRadius;
    public final float mStartSize;
    public final float mEndSize;
    public final Path mClipPath;

    public PathRevealUpdateListener(PathRevealAnimation.PathRevealCallback callback, float fromValue, float xInterpolation, float toValue, Rect rect, float cornerRadius, float startSize, float endSize, Path path) {
        this.mCallback = callback;
        this.mFromValue = fromValue;
        this.mXInterpolation = xInterpolation;
        this.mToValue = toValue;
        this.mClipBounds = rect;
        this.mCornerRadius = cornerRadius;
        this.mStartSize = startSize;
        this.mEndSize = endSize;
        this.mClipPath = path;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.mCallback.onRevealUpdate(this.mFromValue, this.mXInterpolation, this.mToValue, this.mClipBounds, this.mCornerRadius, this.mStartSize, this.mEndSize, this.mClipPath, valueAnimator);
    }
}
