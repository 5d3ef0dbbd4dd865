// Stands in for Launcher3's RevealOutlineAnimation family: a clip that grows from one rounded shape to another.
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.Rect;

public class PathRevealAnimation {

    /** Sets the clip of a frame from the animation's progress. */
    public interface PathRevealCallback {
        void onRevealUpdate(float fromValue, float xInterpolation, float toValue, Rect clipBounds,
                float cornerRadius, float startSize, float endSize, Path clipPath, ValueAnimator animator);
    }
}
