// Stands in for Lottie's BaseAnimatableValue (package-private): keyframes that make an Animatable.
package com.android.launcher3;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
    public final List<Keyframe<K>> keyframes;

    public BaseKeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract Animatable<K, A> createValue();
}
