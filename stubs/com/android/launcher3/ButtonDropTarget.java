// Stands in for Launcher3's ButtonDropTarget: a button at the top of the screen during a drag, lit while an item is over it, that acts on the item dropped on it.
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class ButtonDropTarget extends TextView {

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A frame of the hover animation: the button goes from dimmed to full as the item comes over it. */
    public void updateAnimation(ValueAnimator animator) {
        setAlpha(0.5f + 0.5f * animator.getAnimatedFraction());
    }

    /** Acts on the dropped item once its drop animation is over. */
    public abstract void completeDrop(DropContract.DropItem item);
}
