/*
 * Base class for transition options that hold a transition factory, which starts as Glide's no-op
 * transition factory. The self-bound CHILD parameter lets copy return the concrete subclass type,
 * while clone returns Object. Both methods wrap CloneNotSupportedException in RuntimeException.
 */
package com.android.launcher3;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    public TransitionFactory<? super TranscodeType> transitionFactory = NoTransition.getFactory();

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only when a class does not implement Cloneable, which this
            // class does.
            throw new RuntimeException(e);
        }
    }

    public final CHILD copy() {
        try {
            // Shallow copy: the copy shares transitionFactory with the source.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
