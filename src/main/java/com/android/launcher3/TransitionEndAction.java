/*
 * Runnable that finishes setting up a fragment transition. It takes the shared view off the
 * transition's targets and records the entering and exiting views in the caller's list. It can
 * also make the overlay transition target only the shared view. All lists are held by reference,
 * so the caller sees every change made to them.
 */
package com.android.launcher3;

import android.view.View;

import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;

public class TransitionEndAction implements Runnable {
    public final Object transitionObject;
    public final FragmentTransitionImpl transitionImpl;
    public final View sharedView;
    public final BaseFragment callback;
    public final ArrayList enteringViews;
    public final ArrayList sharedViewsOut;
    public final ArrayList transitionViews;
    public final Object overlay;

    public TransitionEndAction(Object transitionObject, FragmentTransitionImpl transitionImpl,
                               View sharedView, BaseFragment callback,
                               ArrayList enteringViews, ArrayList sharedViewsOut,
                               ArrayList transitionViews, Object overlay) {
        this.transitionObject = transitionObject;
        this.transitionImpl = transitionImpl;
        this.sharedView = sharedView;
        this.callback = callback;
        this.enteringViews = enteringViews;
        this.sharedViewsOut = sharedViewsOut;
        this.transitionViews = transitionViews;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (transitionObject != null) {
            // The shared view is removed before the entering and exiting views are set up, so it
            // is not animated as part of this transition.
            transitionImpl.removeTarget(transitionObject, sharedView);
            ArrayList<View> sharedViews =
                    TransitionUtils.configureEnteringExitingViews(
                            transitionImpl,
                            transitionObject,
                            callback,
                            enteringViews,
                            sharedView);
            // The result is appended to a list the caller owns, not stored here.
            sharedViewsOut.addAll(sharedViews);
        }
        if (transitionViews != null) {
            if (overlay != null) {
                ArrayList<View> listSharedView = new ArrayList<View>();
                listSharedView.add(sharedView);
                // replaceTargets needs the old contents of transitionViews, so it has to run
                // before the list is cleared. For example, targets [a, b] become [sharedView].
                transitionImpl.replaceTargets(overlay, transitionViews, listSharedView);
            }
            // Whether or not there is an overlay, the list ends up holding only the shared view,
            // so it matches the overlay's new target.
            transitionViews.clear();
            transitionViews.add(sharedView);
        }
    }
}
