/*
 * Keyframe animation of PointF values built from Lottie keyframes. createValue turns the inherited
 * keyframes into a PointFAnimatableValue.
 */
package com.android.launcher3;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointFKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {

  public PointFKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public Animatable<PointF, PointF> createValue() {
    return new PointFAnimatableValue(keyframes);
  }
}
