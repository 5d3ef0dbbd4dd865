// Stands in for Lottie's BaseKeyframeAnimation (package-private constructor): keyframed value at a progress.
package com.android.launcher3;

import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

public abstract class Animatable<K, A> {
    public final List<? extends Keyframe<K>> keyframes;
    public final Listeners listeners = new Listeners();
    public float progress;

    public Animatable(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Every call notifies the listeners; Lottie skips calls that change neither progress nor
     * value.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onUpdate();
        }
    }

    /** The value of the keyframe that holds the current progress, at the progress within it. */
    public A getValue() {
        if (keyframes.isEmpty()) {
            return null;
        }
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        for (Keyframe<K> candidate : keyframes) {
            if (candidate.containsProgress(progress)) {
                keyframe = candidate;
                break;
            }
        }
        float start = keyframe.getStartProgress();
        float span = keyframe.getEndProgress() - start;
        float local = span <= 0f ? 0f : Math.min(1f, Math.max(0f, (progress - start) / span));
        if (keyframe.interpolator != null) {
            local = keyframe.interpolator.getInterpolation(local);
        }
        return getValueAt(keyframe, local);
    }

    public abstract A getValueAt(Keyframe<K> keyframe, float progress);

    public interface Listener {
        void onUpdate();
    }

    /** Listener list of a fixed type, so a raw subclass still reads Listener elements. */
    public static final class Listeners extends ArrayList<Listener> {
    }
}
