/*
 * Connects a view Animation to a FragmentOperations.Handler, reporting completion from a runnable
 * posted to the container rather than from the animation callback itself. Completion is reported
 * only while the fragment still has an animating view, and clearing it first means a repeated end
 * callback finds null and reports nothing.
 */
package com.android.launcher3;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.os.CancellationSignal;

/**
 * Once the animation ends, clears the fragment's animating view and reports the finished
 * transition to the listener.
 */
public class FragmentAnimationListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final BaseFragment fragment;
    public final CancellationSignal transitionArgs;
    public final FragmentOperations.Handler listener;

    public FragmentAnimationListener(ViewGroup container,
                                     BaseFragment fragment,
                                     FragmentOperations.Handler listener,
                                     CancellationSignal transitionArgs) {
        this.container = container;
        this.fragment = fragment;
        this.listener = listener;
        this.transitionArgs = transitionArgs;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting runs the cleanup on a later pass of the container's message queue, after
        // onAnimationEnd has returned.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getAnimatingView() != null) {
                    fragment.setAnimatingView(null);
                    listener.onComplete(fragment, transitionArgs);
                }
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
