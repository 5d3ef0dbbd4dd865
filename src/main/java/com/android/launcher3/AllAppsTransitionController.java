/*
 * Slides the all-apps drawer between shown and hidden using one progress value, where 0 is fully
 * shown and 1 is fully hidden. The state manager calls onStateSet for instant changes and
 * onStateTransitionStart for animated ones. The animated path builds an ObjectAnimator over
 * ALL_APPS_PROGRESS, so each frame goes through setAllAppsProgress. That method moves the drawer,
 * fades the blurred wallpaper and glow, and picks the status bar icon colour. Outside vertical-bar
 * layout it also moves the hotseat, search bar and page indicator. Device profile changes
 * recompute the travel distance through setTranslationOffset, and addAnimations queues the alpha
 * fades for each state's visible elements.
 */
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.android.launcher3.allapps.AllAppsContainerView;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.CustomScrimView;
import projekt.launcher.views.OffsetImageView;
import projekt.launcher.views.PassiveGlowView;

public class AllAppsTransitionController implements StateManager.StateHandler, DeviceProfile.OnDeviceProfileChangeListener {
    public final Launcher launcher;
    public final boolean mainColorDark;
    public boolean isVerticalBarLayout;
    public final boolean searchBarEnabled;
    /**
     * AccelerateInterpolator(f) maps t to t^(2f), so at progress 0.5 the scrim gets 0.5^3 = 0.125
     * and the edge 0.5^20, almost 0; the edge alpha only rises close to progress 1.
     */
    public final Interpolator scrimInterpolator = new AccelerateInterpolator(1.5f);
    public final Interpolator edgeInterpolator = new AccelerateInterpolator(10f);

    public AllAppsContainerView allAppsView;
    public View workspaceView;
    public Hotseat hotseat;
    public BaseShelfView scrimView;
    public OffsetImageView wallpaperImageView;
    public PassiveGlowView glowView;
    /**
     * Pixel distance between the shown and hidden drawer positions: the screen height less
     * translationOffset.
     */
    public float maxTranslationY;
    /**
     * Starts at 1, the hidden position, until a state is applied.
     */
    public float allAppsProgress;
    public float translationOffset = 0f;

    public AllAppsTransitionController(Launcher launcher) {
        this.launcher = launcher;
        maxTranslationY = launcher.getDeviceProfile().heightPx;
        allAppsProgress = 1f;
        searchBarEnabled = App.getDataStore().isDrawerSearchBarShown();
        launcher.getResources().getDimensionPixelSize(R.dimen.qsb_widget_height);
        mainColorDark = ThemeUtils.getThemeBoolean(launcher, R.attr.isMainColorDark);
        isVerticalBarLayout = launcher.getDeviceProfile().isVerticalBarLayout();

        launcher.addOnDeviceProfileChangeListener(this);
    }

    /**
     * For example, height 2000 and offset 150 give 1850. The shelf view is refreshed only once it
     * has been attached.
     */
    public void setTranslationOffset(float translationOffset) {
        this.translationOffset = translationOffset;
        maxTranslationY = launcher.getDeviceProfile().heightPx - translationOffset;
        if (scrimView != null) {
            scrimView.updateFromDeviceProfile();
        }
    }

    /**
     * Needs scrimView, glowView and allAppsView set, and hotseat too outside vertical-bar layout.
     */
    public void setAllAppsProgress(float prog) {
        allAppsProgress = prog;
        // Redraws the shelf only when the value actually changes, since this runs on every
        // animation frame.
        if (scrimView.progress != prog) {
            scrimView.progress = prog;
            scrimView.updateShelfState();
            scrimView.updateShelfColors();
            scrimView.invalidate();
        }

        // Translation uses the unclamped value, so an overshooting interpolator still moves the
        // drawer past its ends. The alphas below use the value clamped to 0..1.
        float translateY = prog * maxTranslationY;
        prog = ConnectivityUtils.boundFloatToRange(prog, 0f, 1f);
        float gradientAlpha = 1f - prog;
        float scrimProgress = scrimInterpolator.getInterpolation(prog);
        float scrimTranslationProgress = edgeInterpolator.getInterpolation(prog);

        if (wallpaperImageView != null) {
            wallpaperImageView.setAlpha(gradientAlpha);
        }
        if (glowView.glowAlpha != gradientAlpha) {
            glowView.glowAlpha = gradientAlpha;
            if (glowView.glowEnabled) {
                glowView.invalidate();
            }
        }
        allAppsView.setTranslationY(translateY);

        // This is 0 when hidden and -maxTranslationY when fully shown, so the home-screen elements
        // rise with the drawer. With max 1850 and progress 0.5: drawer at 925, others at -925.
        float scrimTranslationY = translateY - maxTranslationY;

        // In vertical-bar layout these views stay put; onDeviceProfileChanged resets them to 0.
        if (!isVerticalBarLayout) {
            ((CustomScrimView)scrimView).setScrimAlpha((int)(scrimProgress * 255f));
            ((CustomScrimView)scrimView).setEdgeAlpha((int)(scrimTranslationProgress * 255f));
            hotseat.setTranslationY(scrimTranslationY);
            launcher.dragLayer.getSearchBar().setTranslationY(scrimTranslationY);
            launcher.workspace.getPageIndicator().setTranslationY(scrimTranslationY);
        }

        // Status bar icons switch once the shelf top is within half the top inset; insets.top / 2
        // is integer division, so an inset of 96 gives a threshold of 48.
        float offsetFromTop = translateY - scrimView.shelfOffset;
        if (offsetFromTop <= launcher.getDeviceProfile().insets.top / 2) {
            DataStore dataStore = App.getDataStore();
            StatusBarIconStyle iconStyle = StatusBarIconStyle.DEFAULT;
            // Unrecognised stored values are logged and the preference is removed, so the style
            // falls back to StatusBarIconStyle.DEFAULT.
            String pref = dataStore.prefs.getString("status_bar_icon_drawer_color", "status_bar_auto");
            if (!Objects.equals(pref, "status_bar_auto")) {
                if (Objects.equals(pref, "status_bar_light")) {
                    iconStyle = StatusBarIconStyle.LIGHT;
                } else if (Objects.equals(pref, "status_bar_dark")) {
                    iconStyle = StatusBarIconStyle.DARK;
                } else {
                    PrefsEditorHelper.logWarning("System bar color ", pref, " not supported", "Preferences");
                    PrefsEditorHelper.removePreference(dataStore.prefs, "editor", "status_bar_icon_drawer_color");
                }
            }

            boolean darkText = false;
            // Branches on the enum's declaration order: ordinal 0 follows the theme, ordinal 2
            // forces dark text, and any other ordinal keeps light text. Reordering the enum
            // constants changes this mapping.
            switch (iconStyle.ordinal()) {
                case 0:
                    darkText = !mainColorDark;
                    break;
                case 2:
                    darkText = true;
                    break;
            }

            launcher.getSystemUiController().setStateFlag(1, darkText);
        } else {
            // Below the threshold the drawer no longer covers the status bar, so slot 1 is reset
            // to 0.
            launcher.getSystemUiController().setState(1, 0);
        }
    }

    @Override
    public void onStateTransitionStart(LauncherState state, AnimatorSetBuilder builder, StateManager.StateAnimationConfig config) {
        // If state and allAppsProgress are already equal, this is a noop, so just apply the
        // state immediately.
        float targetProgress = state.getVerticalProgress(launcher);
        // Exact comparison: any difference, however small, takes the animated path.
        if (Float.compare(allAppsProgress, targetProgress) == 0) {
            addAnimations(state, config, builder);
            updateAllAppsVisibility();
            return;
        }

        // Without animation nothing is queued here, and the progress is left unchanged by this
        // method.
        if (!config.isAnimated()) {
            return;
        }

        Interpolator progressInterpolator = Interpolators.DEFAULT_INTERPOLATOR;
        if (config.linear) {
            progressInterpolator = Interpolators.LINEAR;
        } else if (state == LauncherState.ALL_APPS) {
            // Slot 3 of the builder can override the curve only when entering ALL_APPS; slot 0
            // below can then replace it for any state.
            progressInterpolator = builder.getInterpolator(3, progressInterpolator);
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, ALL_APPS_PROGRESS, allAppsProgress, targetProgress);
        anim.setDuration(config.duration);
        anim.setInterpolator(builder.getInterpolator(0, progressInterpolator));
        anim.addListener(new AllAppsAnimatorListener(this));
        builder.animators.add(anim);
        addAnimations(state, config, builder);
    }

    /**
     * Copies the wallpaper into a mutable ARGB_8888 bitmap so the blur can write into it, with a
     * default strength of 50. On OutOfMemoryError, or when blur or the wallpaper is unavailable,
     * execution falls through and the image view is cleared and dropped.
     */
    public void updateBlurredWallpaper() {
        if (ConnectivityUtils.isDrawerBlurEnabled(launcher) && UriUtils.isWallpaperAvailable()) {
            try {
                wallpaperImageView = launcher.findViewById(R.id.image_view);
                Bitmap wallpaperBmp = UriUtils.getWallpaperBitmap(launcher).copy(Bitmap.Config.ARGB_8888, true);
                UriUtils.blurWallpaper(launcher, wallpaperBmp, App.getDataStore().prefs.getInt("pages_drawer_blur_strength", 50));
                wallpaperImageView.setImageBitmap(wallpaperBmp);
                wallpaperImageView.setVisibility(View.VISIBLE);
                return;
            } catch (OutOfMemoryError e) {
                Log.e("AllAppsController", "out of memory error occurred while blurring bitmap ", e);
            }
        }

        if (wallpaperImageView != null) {
            wallpaperImageView.setImageBitmap(null);
            wallpaperImageView.setVisibility(View.GONE);
            wallpaperImageView = null;
        }
    }

    /**
     * Only exactly 1 hides and resets the drawer; any other value, including an overshoot past 1,
     * keeps it visible.
     */
    public final void updateAllAppsVisibility() {
        if (Float.compare(allAppsProgress, 1f) == 0) {
            allAppsView.setVisibility(View.INVISIBLE);
            allAppsView.resetState(false, false);
        } else {
            allAppsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStateSet(LauncherState state) {
        setAllAppsProgress(state.getVerticalProgress(launcher));
        // A null config makes addAnimations use AnimationSpeed.DEFAULT with a fresh, empty
        // builder.
        addAnimations(state, null, new AnimatorSetBuilder());
        updateAllAppsVisibility();
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile dp) {
        isVerticalBarLayout = dp.isVerticalBarLayout();
        // Reapplies the same offset so maxTranslationY follows the new screen height.
        setTranslationOffset(translationOffset);
        if (isVerticalBarLayout) {
            allAppsView.setAlpha(1f);
            hotseat.setTranslationY(0);
            launcher.dragLayer.getSearchBar().setTranslationY(0);
            launcher.workspace.getPageIndicator().setTranslationY(0);
        }
    }

    /**
     * Bits of the state's element flags: 0x4 and 0x8 drive the search-bar container, 0x10 drives
     * the search views, any of 0x4, 0x8 or 0x10 keeps the apps panel visible, and 0x20 selects the
     * full scrim alpha.
     */
    public final void addAnimations(LauncherState state, StateManager.StateAnimationConfig config, AnimatorSetBuilder builder) {
        AnimationSpeed speed = config == null ? AnimationSpeed.DEFAULT : config.getAnimationSpeed(builder);

        int flags = state.getVisibleElements(launcher);
        boolean hotseatVisible = (flags & 4) != 0;
        boolean prevHotseatVisible = (flags & 8) != 0;
        boolean qsbVisible = (flags & 0x10) != 0;

        Interpolator allAppsInterpolator = builder.getInterpolator(5, Interpolators.CONTENT_INTERPOLATOR);

        if (searchBarEnabled) {
            boolean showSearchContainer = hotseatVisible || prevHotseatVisible;
            speed.animateAlpha(allAppsView.searchBarContainer, showSearchContainer ? 1f : 0f, allAppsInterpolator);
        }

        boolean showSearchBar = qsbVisible;
        ViewGroup searchContainer = allAppsView.searchContainer;
        speed.animateAlpha(searchContainer == null ? allAppsView.getSearchView() : searchContainer, showSearchBar ? 1f : 0f, allAppsInterpolator);

        AllAppsSearchView searchView = allAppsView.getSearchView();
        speed.animateAlpha(searchView == null ? null : searchView.searchField, showSearchBar ? 1f : 0f, allAppsInterpolator);

        boolean shouldProtectHeader = hotseatVisible || prevHotseatVisible || qsbVisible;
        speed.animateAlpha(allAppsView.appsPanel, shouldProtectHeader ? 1f : 0f, allAppsInterpolator);

        if (state != LauncherState.NORMAL) {
            // Alpha is 0 when the drawer search bar is enabled, bit 0x8 is set and the panel
            // search is visible. Otherwise it is 0 only when 0x4, 0x8 and 0x10 are all set, and 1
            // in every other case.
            float alpha = !searchBarEnabled || !prevHotseatVisible || !allAppsView.appsPanel.isSearchVisible() ? hotseatVisible && prevHotseatVisible ? qsbVisible ? 0f : 1f : 1f : 0f;
            speed.animateAlpha(workspaceView, alpha, allAppsInterpolator);
        }

        allAppsView.appsPanel.animateVisibility(prevHotseatVisible, qsbVisible, speed, allAppsInterpolator);

        speed.animateProperty(scrimView, BaseShelfView.SCRIM_ALPHA, (flags & 0x20) != 0 ? 255 : 0, Interpolators.LINEAR);
    }

    /**
     * Lets ObjectAnimator read and write the progress. Writes go through setAllAppsProgress, so
     * every animated frame updates the views.
     */
    public static final Property<AllAppsTransitionController, Float> ALL_APPS_PROGRESS =
            new Property<AllAppsTransitionController, Float>(Float.class, "allAppsProgress") {

                @Override
                public Float get(AllAppsTransitionController obj) {
                    return obj.allAppsProgress;
                }

                @Override
                public void set(AllAppsTransitionController obj, Float progress) {
                    obj.setAllAppsProgress(progress);
                }
            };
}
