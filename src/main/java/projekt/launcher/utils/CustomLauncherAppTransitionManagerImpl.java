/*
 * Picks the animation for an app window that is opening. When the launch came from a view, the
 * launcher is force-invisible and the return-to-home preference is on, it finds the workspace view
 * with the same tag and animates both the icon and the window from it. Otherwise it uses the
 * parent's animator. The preference is read once in the constructor, so a change only applies to a
 * newly built manager.
 */
package projekt.launcher.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppTransitionManagerImpl;
import com.android.launcher3.RemoteAnimationTargetCompat;
import com.android.launcher3.TagMatchOperator;
import com.android.launcher3.Workspace;
import com.android.launcher3.folder.FolderIcon;

import projekt.launcher.App;

/**
 * Transition manager that animates back into the workspace icon
 * when the return-to-home animation is enabled
 */
@SuppressWarnings("FieldCanBeLocal")
public class CustomLauncherAppTransitionManagerImpl extends LauncherAppTransitionManagerImpl {

    public final Launcher launcher;
    public final boolean  animateReturnToHome;

    public CustomLauncherAppTransitionManagerImpl(final Context context) {
        super(context);
        launcher = Launcher.getLauncher(context);
        // Defaults to true when the preference was never stored.
        animateReturnToHome = App.getDataStore().prefs.getBoolean("pref_animate_return_to_home", true);
    }

    @Override
    public Animator createLaunchAnimator(final RemoteAnimationTargetCompat[] targets) {
        final View launchedView = this.launchedView;
        if (launchedView != null) {
            final Workspace workspace = launcher.workspace;
            final View view = workspace.getFirstMatch(new TagMatchOperator(workspace, launchedView.getTag()));
            // Cleared before either branch runs, so the next launch never reuses this view, even
            // when the parent animation is used.
            this.launchedView = null;

            final boolean returnAnimationAllowed = launcher.isForceInvisible() && animateReturnToHome;
            // A missing match or a folder icon leads to the default animation.
            final boolean isAppIcon = view != null && !(view instanceof FolderIcon);

            // Animate into the matching workspace icon; folders use the default animation
            if (returnAnimationAllowed && isAppIcon) {
                final AnimatorSet set = new AnimatorSet();

                // The same window bounds are passed to both the icon and the window animators.
                final Rect bounds = getWindowTargetBounds(targets);

                playIconAnimators(set, view, bounds, true);
                set.play(createWindowAnimator(view, targets, bounds, true));
                return set;
            }
        }
        return super.createLaunchAnimator(targets);
    }
}
