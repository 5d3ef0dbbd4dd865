/*
 * Drives a bottom sheet's corner-shape interpolation from an animator. On each frame the animated
 * float is passed to the sheet's MaterialShapeDrawable, which is looked up again from the wrapped
 * BottomSheetBehavior on every update.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;

public class BehaviorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BehaviorAnimatorUpdateListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values; any other value type fails this cast with a
        // ClassCastException.
        final float value = (Float) animation.getAnimatedValue();

        final MaterialShapeDrawable sheetDrawable = shapeDrawable(behavior);
        // The lookup yields null when reflection fails or the field is still unset, and the frame
        // then changes nothing instead of throwing.
        if (sheetDrawable != null) {
            sheetDrawable.setInterpolation(value);
        }
    }

    /** The behavior keeps its sheet's shape drawable private, so it is read by reflection. */
    private static MaterialShapeDrawable shapeDrawable(BottomSheetBehavior behavior) {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("materialShapeDrawable");
            field.setAccessible(true);
            return (MaterialShapeDrawable) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
