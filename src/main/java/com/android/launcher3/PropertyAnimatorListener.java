package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;

/**
 * Sets a property of the animated target to a fixed value when the animation ends.
 */
public class PropertyAnimatorListener<T, V> extends AnimatorListenerAdapter {

    public Property<T, V> property;
    public V value;

    /**
     * @param property The property that will be animated as part of the animation
     * @param value The value the property will be set to once the animation has finished.
     */
    public PropertyAnimatorListener(Property<T, V> property, V value) {
        this.property = property;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener only works on an ObjectAnimator; any other Animator throws
        // ClassCastException when the animation ends.
        property.set((T)((ObjectAnimator) animation).getTarget(), value);
    }
}
