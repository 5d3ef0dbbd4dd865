/*
 * Plays a Lottie welcome-icon animation and drives the intro sequence from its listener. On start
 * it shows the logo, hides the welcome slide and schedules a circular reveal 3500 ms later. On end
 * it hides the logo, fades in the slide and three descriptions, and 2000 ms later hands control
 * back to IntroActivity. Delayed steps run only while the fragment is still added. The reveal is a
 * shared static helper; if it throws IllegalStateException, the activity is recreated.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import projekt.launcher.R;
import projekt.launcher.activities.IntroActivity;

/**
 * A fragment that plays the welcome animation of the launcher's introduction.
 */
public class IntroFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    /**
     * Applies hide-navigation, fullscreen, stable layout and immersive flags to the given view, so
     * the system bars stay hidden until the user swipes them in. The visibility argument is not
     * read.
     */
    public void hideSystemUi(View rootView, int visibility) {
        rootView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION              |
                View.SYSTEM_UI_FLAG_FULLSCREEN                   |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE                |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION       |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN            |
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The decor view belongs to the activity's window, not to this fragment's layout, so the
        // listener and flags set here affect the whole screen.
        final View rootView = getActivity().getWindow().getDecorView();
        rootView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, rootView));
        rootView.setSystemUiVisibility(3846);

        final View rootViewOfIntro = getLayoutInflater()
            .inflate(R.layout.intro_fragment, container, false);

        final TextView title                = rootViewOfIntro.findViewById(R.id.title);
        final View slide1                   = rootViewOfIntro.findViewById(R.id.welcome_screen);
        final View logo                     = rootViewOfIntro.findViewById(R.id.welcome_icon);
        final View slide2description1       = rootViewOfIntro.findViewById(R.id.description1);
        final View slide2description2       = rootViewOfIntro.findViewById(R.id.description2);
        final View slide2description3       = rootViewOfIntro.findViewById(R.id.description3);

        // Inserts the app name into the intro title string through String.format.
        title.setText(String.format(getString(R.string.intro_slide_title), getString(R.string.app_name)));

        final LottieAnimationView animationView = rootViewOfIntro.findViewById(R.id.animation_view);
        animationView.setAnimation(R.raw.welcome_icon);
        // A speed of 1.2 plays the icon animation about 20% faster than its authored length.
        animationView.setSpeed(1.2f);

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

            // Assumes the host activity is an IntroActivity; any other host makes this cast throw
            // ClassCastException.
            public void finishIntro() {
                ((IntroActivity) getActivity()).onFirstStartDone();
            }

            @Override
            public void onAnimationStart(Animator animator) {
                logo.setVisibility(View.VISIBLE);
                slide1.setVisibility(View.GONE);
                // A Handler built without a Looper posts to the looper of the thread that runs
                // this callback.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once the fragment has left its activity (back, rotation).
                        if (isAdded()) onRevealView(rootViewOfIntro);
                    }
                }, 3500);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                logo.setVisibility(View.GONE);

                // Each fade goes from fully transparent to opaque and slows down as it nears the
                // end.
                Animation slideFadeIn = new AlphaAnimation(0.00f, 1.00f);
                slideFadeIn.setInterpolator(new DecelerateInterpolator());
                slideFadeIn.setDuration(1000);

                slide1.setVisibility(View.VISIBLE);
                slide1.setAnimation(slideFadeIn);

                Animation description1FadeIn = new AlphaAnimation(0.00f, 1.00f);
                description1FadeIn.setInterpolator(new DecelerateInterpolator());
                description1FadeIn.setDuration(1000);

                // All three descriptions start fading at the same moment, but their durations are
                // 1000, 2000 and 3000 ms, so they reach full opacity one after another.
                Animation description2FadeIn = new AlphaAnimation(0.00f, 1.00f);
                description2FadeIn.setInterpolator(new DecelerateInterpolator());
                description2FadeIn.setDuration(2000);

                Animation description3FadeIn = new AlphaAnimation(0.00f, 1.00f);
                description3FadeIn.setInterpolator(new DecelerateInterpolator());
                description3FadeIn.setDuration(3000);

                // The views are made visible before their animations are attached, so the fades
                // are drawn instead of running on hidden views.
                slide2description1.setVisibility(View.VISIBLE);
                slide2description2.setVisibility(View.VISIBLE);
                slide2description3.setVisibility(View.VISIBLE);

                slide2description1.setAnimation(description1FadeIn);
                slide2description2.setAnimation(description2FadeIn);
                slide2description3.setAnimation(description3FadeIn);

                // After 2000 ms the intro finishes, even though the third description's 3000 ms
                // fade still has about 1000 ms left.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without this check getActivity() could return null once the fragment is
                        // detached, and finishIntro would then fail.
                        if (isAdded()) finishIntro();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            // Delegates to the static helper, passing the outer fragment so the helper can reach
            // its activity.
            public void onRevealView(final View rootView) {
                IntroFragment.startCircularReveal(IntroFragment.this, rootView);
            }
        };

        animationView.addAnimatorListener(listener);
        animationView.playAnimation();

        return rootViewOfIntro;
    }

    /**
     * Shrinks the reveal view to nothing by animating a circle from half its width down to radius
     * 0 around its centre. For example, a view measured at 1080 by 1920 gives a centre of (540,
     * 960) and a start radius of 540. What happens when the shrink ends is left to
     * RevealAnimatorListener.
     */
    public static void startCircularReveal(final IntroFragment introFragment, final View rootView) {
        try {
            View revealView = rootView.findViewById(R.id.reveal);

            int centerX = revealView.getMeasuredWidth() / 2;
            int centerY = revealView.getMeasuredHeight() / 2;
            int radius = revealView.getWidth() / 2;

            Animator animator = ViewAnimationUtils.createCircularReveal(revealView, centerX, centerY, radius, 0);
            animator.addListener(new RevealAnimatorListener(introFragment, revealView));
            animator.start();
        } catch (IllegalStateException e) {
            introFragment.getActivity().recreate();
        }
    }
}
