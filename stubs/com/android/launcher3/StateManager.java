// Stands in for Launcher3's LauncherStateManager: moves the launcher between its states, animating every registered handler.
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

public class StateManager {

    /** A part of the launcher that follows the state: set at once, or animated along. */
    public interface StateHandler {
        void onStateSet(LauncherState state);

        void onStateTransitionStart(LauncherState toState, AnimatorSetBuilder builder, StateAnimationConfig config);
    }

    public static class StateAnimationConfig {
        public long duration;
        /** Set while a finger drives the change, so progress follows it linearly. */
        public boolean linear;

        public boolean isAnimated() {
            return duration > 0;
        }

        public AnimationSpeed getAnimationSpeed(AnimatorSetBuilder builder) {
            return isAnimated() ? new AnimationSpeed.Animated(duration, builder) : AnimationSpeed.DEFAULT;
        }
    }

    private final Launcher launcher;
    public final List<StateHandler> handlers = new ArrayList<>();
    public LauncherState state = LauncherState.NORMAL;
    /** The state that back returns to. */
    public LauncherState lastStableState = LauncherState.NORMAL;
    /** The change of state under way, if any. */
    AnimatorSet currentAnimation;

    public StateManager(Launcher launcher) {
        this.launcher = launcher;
    }

    public void goToState(LauncherState target, boolean animated) {
        // Cancels and restarts even when the running change already heads for target; Launcher3
        // lets that one run on.
        if (currentAnimation != null) {
            currentAnimation.cancel();
            currentAnimation = null;
        } else if (target == state) {
            return;
        }
        LauncherState from = state;
        from.onStateDisabled(launcher);
        if (!animated) {
            for (StateHandler handler : handlers) {
                handler.onStateSet(target);
            }
            onStateTransitionEnd(target);
            return;
        }
        StateAnimationConfig config = new StateAnimationConfig();
        config.duration = (long) ((target == LauncherState.NORMAL ? from.transitionDuration : target.transitionDuration)
                * ConnectivityUtils.getAnimationSpeed());
        AnimatorSetBuilder builder = new AnimatorSetBuilder();
        for (StateHandler handler : handlers) {
            handler.onStateTransitionStart(target, builder, config);
        }
        AnimatorSet animation = builder.build();
        animation.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!cancelled) {
                    currentAnimation = null;
                    onStateTransitionEnd(target);
                }
            }
        });
        currentAnimation = animation;
        animation.start();
    }

    private void onStateTransitionEnd(LauncherState target) {
        if (target != state) {
            lastStableState = target.getHistoryForState(state);
        }
        state = target;
        target.onStateEnabled(launcher);
        launcher.dragLayer.announceForAccessibility(target.getDescription(launcher));
    }
}
