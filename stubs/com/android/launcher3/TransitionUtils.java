// Stands in for androidx.fragment's package-private FragmentTransition.configureEnteringExitingViews.
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;

public final class TransitionUtils {
    /**
     * Targets the transition at the fragment's visible views other than the shared ones, plus the
     * given view, and returns those views; null when there is no transition.
     */
    public static ArrayList<View> configureEnteringExitingViews(FragmentTransitionImpl impl,
            Object transition, Fragment fragment, ArrayList<View> sharedViews, View nonExistentView) {
        if (transition == null) {
            return null;
        }
        ArrayList<View> views = new ArrayList<>();
        View root = fragment.getView();
        if (root != null) {
            captureTransitioningViews(views, root);
        }
        if (sharedViews != null) {
            views.removeAll(sharedViews);
        }
        if (!views.isEmpty()) {
            views.add(nonExistentView);
            impl.addTargets(transition, views);
        }
        return views;
    }

    /** Adds the visible leaf views and transition groups under view. */
    public static void captureTransitioningViews(ArrayList<View> views, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup && !((ViewGroup) view).isTransitionGroup()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                captureTransitioningViews(views, group.getChildAt(i));
            }
        } else {
            views.add(view);
        }
    }
}
