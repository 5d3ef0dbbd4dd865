// Stands in for Launcher3's PropertySetter: sets view properties at once, or through animators during an animated state change.
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;

public class AnimationSpeed {

    /** Sets each value at once. */
    public static final AnimationSpeed DEFAULT = new AnimationSpeed();

    public void animateAlpha(View view, float alpha, TimeInterpolator interpolator) {
        if (view != null) {
            view.setAlpha(alpha);
            view.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public <T> void animateProperty(T target, Property<T, Integer> property, int value, TimeInterpolator interpolator) {
        property.set(target, value);
    }

    public <T> void setFloat(T target, Property<T, Float> property, float value, TimeInterpolator interpolator) {
        property.set(target, value);
    }

    /** Animates each value over the duration, adding its animator to the builder. */
    public static class Animated extends AnimationSpeed {

        private final long duration;
        private final AnimatorSetBuilder builder;

        public Animated(long duration, AnimatorSetBuilder builder) {
            this.duration = duration;
            this.builder = builder;
        }

        @Override
        public void animateAlpha(View view, float alpha, TimeInterpolator interpolator) {
            if (view == null || view.getAlpha() == alpha) {
                return;
            }
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, alpha);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(view.getAlpha() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
            add(anim, interpolator);
        }

        @Override
        public <T> void animateProperty(T target, Property<T, Integer> property, int value, TimeInterpolator interpolator) {
            if (property.get(target) != value) {
                add(ObjectAnimator.ofInt(target, property, value), interpolator);
            }
        }

        @Override
        public <T> void setFloat(T target, Property<T, Float> property, float value, TimeInterpolator interpolator) {
            if (property.get(target) != value) {
                add(ObjectAnimator.ofFloat(target, property, value), interpolator);
            }
        }

        private void add(ObjectAnimator anim, TimeInterpolator interpolator) {
            anim.setDuration(duration).setInterpolator(interpolator);
            builder.animators.add(anim);
        }
    }
}
