// Stands in for Launcher3 quickstep's LauncherAppTransitionManagerImpl: an app opens out of the icon it was launched from, its window moved through SurfaceParamsApplier.
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

public class LauncherAppTransitionManagerImpl extends LauncherAppTransitionManager {

    public static final int INVISIBLE_BY_APP_TRANSITIONS = 2;
    public static final long APP_LAUNCH_DURATION = 500;

    private final Launcher mLauncher;
    /** The view the last app was launched from, until its launch animation is made. */
    public View launchedView;

    public LauncherAppTransitionManagerImpl(Context context) {
        mLauncher = Launcher.getLauncher(context);
    }

    /** The launcher goes out of sight as the app opens over it. */
    @Override
    public Bundle getActivityLaunchOptions(Launcher launcher, View v) {
        launchedView = v;
        launcher.addForceInvisibleFlag(INVISIBLE_BY_APP_TRANSITIONS);
        // Launcher3 quickstep asks for a remote animation here when it has the permission for it.
        // This stub always asks for a clip reveal.
        return ActivityOptions.makeClipRevealAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle();
    }

    /** The animation of the opening app's windows, asked for by the system. */
    public Animator createLaunchAnimator(RemoteAnimationTargetCompat[] targets) {
        View v = launchedView;
        launchedView = null;
        AnimatorSet set = new AnimatorSet();
        Rect bounds = getWindowTargetBounds(targets);
        if (v != null) {
            playIconAnimators(set, v, bounds, false);
        }
        set.play(createWindowAnimator(v, targets, bounds, false));
        return set;
    }

    /** The bounds of the opening window, else the whole launcher. */
    public Rect getWindowTargetBounds(RemoteAnimationTargetCompat[] targets) {
        for (RemoteAnimationTargetCompat target : targets) {
            if (target.mode == RemoteAnimationTargetCompat.MODE_OPENING) {
                return new Rect(target.sourceContainerBounds);
            }
        }
        View root = mLauncher.getWindow().getDecorView();
        return new Rect(0, 0, root.getWidth(), root.getHeight());
    }

    /** The icon fades as the window grows out of it; it is back in full once the window is open. */
    public void playIconAnimators(AnimatorSet set, View icon, Rect windowBounds, boolean toggleVisibility) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(icon, View.ALPHA, 1f, 0f);
        fade.setDuration(APP_LAUNCH_DURATION / 2);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (toggleVisibility) {
                    icon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                icon.setAlpha(1f);
                icon.setVisibility(View.VISIBLE);
            }
        });
        set.play(fade);
    }

    /** Scales the opening windows from the icon's bounds (or the window's centre) to their own. */
    public Animator createWindowAnimator(View icon, RemoteAnimationTargetCompat[] targets, Rect windowBounds,
            boolean toggleVisibility) {
        Rect start = new Rect(windowBounds.centerX(), windowBounds.centerY(), windowBounds.centerX(), windowBounds.centerY());
        if (icon != null) {
            int[] location = new int[2];
            icon.getLocationOnScreen(location);
            start.set(location[0], location[1], location[0] + icon.getWidth(), location[1] + icon.getHeight());
        }
        SurfaceParamsApplier applier = new SurfaceParamsApplier(mLauncher.getWindow().getDecorView());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(APP_LAUNCH_DURATION);
        animator.addUpdateListener(animation -> {
            float progress = animation.getAnimatedFraction();
            float scale = (start.width() + (windowBounds.width() - start.width()) * progress)
                    / Math.max(1, windowBounds.width());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(start.left + (windowBounds.left - start.left) * progress,
                    start.top + (windowBounds.top - start.top) * progress);
            SurfaceParamsApplier.Params[] params = new SurfaceParamsApplier.Params[targets.length];
            for (int i = 0; i < targets.length; i++) {
                params[i] = new SurfaceParamsApplier.Params();
                params[i].surface = targets[i].leash;
                params[i].matrix = matrix;
                params[i].windowCrop = new Rect(0, 0, windowBounds.width(), windowBounds.height());
                params[i].alpha = targets[i].mode == RemoteAnimationTargetCompat.MODE_OPENING ? 1f : 1f - progress;
                params[i].layer = targets[i].mode == RemoteAnimationTargetCompat.MODE_OPENING ? 1 : 0;
            }
            applier.scheduleFrame(params);
        });
        return animator;
    }
}
