/*
 * Drives the recents view as the launcher moves between states. For an animated transition it adds
 * tweens for the view's scale, translation factor and content alpha, plus a fade for the blur
 * view, all aimed at the target state's values. Going into a state with overview UI, it also adds
 * an animator that reloads visible task data on every frame. Leaving overview UI, it queues an end
 * action that resets the view. onStateSet writes the same end values with no animation.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

import com.android.quickstep.QuickScrubController;
import com.android.quickstep.views.LauncherRecentsView;

import projekt.launcher.R;

@TargetApi(Build.VERSION_CODES.O)
public class LauncherRecentsTransitionListener implements StateManager.StateHandler {
	public final Launcher launcher;
	public final LauncherRecentsView recentsView;

	public LauncherRecentsTransitionListener(Launcher launcher) {
		this.launcher = launcher;
		// Assumes the launcher's overview panel is a LauncherRecentsView; any other view type
		// fails this cast in the constructor.
		recentsView = (LauncherRecentsView) this.launcher.getOverviewPanel();
	}

	@Override
	public void onStateTransitionStart(LauncherState toState, AnimatorSetBuilder builder,
			StateManager.StateAnimationConfig config) {
		// A transition that is not animated adds nothing to the builder.
		if (!config.isAnimated()) return;

		LauncherState fromState = this.launcher.stateManager.state;
		// Index 0 holds the overview scale and index 1 the translation factor; onStateSet reads
		// them the same way.
		float[] scaleAndTranslation = toState.getOverviewScaleAndTranslation(this.launcher);
		AnimationSpeed animationSpeed = config.getAnimationSpeed(builder);
		Interpolator fastOutSlowIn = builder.getInterpolator(3, Interpolators.FAST_OUT_SLOW_IN);

		/* Going from overview to fast overview uses the quick scrub interpolator. */
		if (fromState == LauncherState.OVERVIEW &&
			toState == LauncherState.FAST_OVERVIEW) {
			fastOutSlowIn = Interpolators.clampInterpolator(
					QuickScrubController.QUICK_SCRUB_START_INTERPOLATOR,
					0.0F, 0.8333333F);
		}

		animationSpeed.setFloat(this.recentsView,
			ViewProperties.SCALE_PROPERTY, scaleAndTranslation[0], fastOutSlowIn);

		animationSpeed.setFloat(this.recentsView,
			LauncherRecentsView.TRANSLATION_FACTOR, scaleAndTranslation[1], fastOutSlowIn);
		animationSpeed.setFloat(this.recentsView,
			TaskViewHost.CONTENT_ALPHA,
			toState.overviewUi ? 1.0F : 0.0F,
			builder.getInterpolator(4, Interpolators.ALPHA_FADE));

		/* Fade the blur view together with the overview UI, where the overview blur is on. */
		animationSpeed.animateAlpha(
			launcher.findViewById(R.id.blur_view),
			toState.overviewUi && ConnectivityUtils.isOverviewBlurEnabled(launcher) ? 1.0F : 0.0F,
			fastOutSlowIn);

		// The reset runs through the builder's end actions, so it happens only after the animation
		// leaves overview UI.
		if (!toState.overviewUi) {
			builder.endActions.add(new RecentsViewResetAction(recentsView));
		}

		/* Keep the visible tasks updated while animating into overview. */
		if (toState.overviewUi) {
			// The 0 to 1 value is never read; the animator only produces update callbacks over
			// config.duration.
			ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
			animator.addUpdateListener(new RecentsUpdateListener(this));
			animator.setDuration(config.duration);
			builder.animators.add(animator);
			this.recentsView.prepareForOverview();
		}
	}

	/**
	 * The animator's value is ignored; each call just reloads data for the tasks now on screen.
	 */
	public void onRecentsAnimationUpdate(ValueAnimator animator) {
		this.recentsView.loadVisibleTaskData();
	}

	@Override
	public void onStateSet(LauncherState finalState) {
		// Uses the same rules as the animated path for alpha, scale, translation and blur, so a
		// state set directly ends in the same look.
		this.recentsView.setContentAlpha(finalState.overviewUi ? 1.0F : 0.0F);
		float[] scaleAndTranslation = finalState.getOverviewScaleAndTranslation(this.launcher);
		ViewProperties.SCALE_PROPERTY.set(this.recentsView, scaleAndTranslation[0]);
		this.recentsView.setTranslationFactor(scaleAndTranslation[1]);

		launcher.findViewById(R.id.blur_view).setAlpha(
			finalState.overviewUi && ConnectivityUtils.isOverviewBlurEnabled(launcher) ? 1.0F : 0.0F);

		if (finalState.overviewUi) {
			this.recentsView.prepareForOverview();
			this.recentsView.loadVisibleTaskData();
		}
	}
}
