/*
 * Combines two float animatables into one animated point. Each progress change goes to both axis
 * animatables, their values are copied into one reused PointF, and every listener is then
 * notified. getValue and getValueAt both return that same PointF, so callers see it change in
 * place.
 */
package com.android.launcher3;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

public class PointAnimatable extends Animatable {
    public final Animatable<Float, Float> xValue;
    public final Animatable<Float, Float> yValue;
    public final PointF point = new PointF();

    public PointAnimatable(Animatable<Float, Float> xValue, Animatable<Float, Float> yValue) {
        super(Collections.emptyList());
        this.xValue = xValue;
        this.yValue = yValue;
        // Syncs the point with the current progress right away, so getValue is filled before the
        // first update.
        setProgress(progress);
    }

    @Override
    public Object getValue() {
        return point;
    }

    @Override
    public void setProgress(float progress) {
        xValue.setProgress(progress);
        yValue.setProgress(progress);
        point.set(xValue.getValue(), yValue.getValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onUpdate();
        }
    }

    @Override
    public Object getValueAt(Keyframe keyframe, float progress) {
        // Keyframes are ignored here, because this animatable is built with an empty keyframe
        // list.
        return point;
    }
}
