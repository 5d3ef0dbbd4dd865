// Stands in for Lottie's PointKeyframeAnimation on the Animatable stand-in: a point between keyframes.
package com.android.launcher3;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class PointFAnimatableValue extends Animatable<PointF, PointF> {
    public final PointF point = new PointF();

    public PointFAnimatableValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValueAt(Keyframe<PointF> keyframe, float progress) {
        PointF start = keyframe.startValue;
        PointF end = keyframe.endValue == null ? start : keyframe.endValue;
        // Unlike Lottie, no value callback can override the point here.
        point.set(start.x + progress * (end.x - start.x), start.y + progress * (end.y - start.y));
        return point;
    }
}
