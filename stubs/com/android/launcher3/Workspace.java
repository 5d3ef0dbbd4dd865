// Stands in for Launcher3's Workspace: the home screen pages, a grid of app icons each, with a page indicator.
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.folder.FolderIcon;

import java.util.List;

import projekt.launcher.App;

public class Workspace extends PagedView<HotseatLayout> implements StateManager.StateHandler, Insettable {

    public final Launcher launcher;
    /** Cleared while the app's "hide content" action keeps the pages' icons hidden. */
    public boolean isContentVisible = true;
    /** The system bars' insets, as last set. */
    public final Rect pageInsets = new Rect();

    /** Tells whether an item on the home screen is the one looked for. */
    public interface ItemOperator {
        boolean evaluate(ItemInfo info, View view);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
    }

    /** Pages back to the first page, the default one. */
    public void moveToDefaultScreen() {
        snapToPage(0);
    }

    /** Whether the launcher is changing state, so the workspace is moving. */
    public boolean isInTransition() {
        return launcher.stateManager.currentAnimation != null;
    }

    /** The first item view on the pages that the operator accepts; folders are not looked into. */
    public View getFirstMatch(ItemOperator operator) {
        return findMatch(this, operator);
    }

    private static View findMatch(ViewGroup group, ItemOperator operator) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof ItemInfo) {
                if (operator.evaluate((ItemInfo) child.getTag(), child)) {
                    return child;
                }
            } else if (child instanceof ViewGroup && !(child instanceof FolderIcon)) {
                View match = findMatch((ViewGroup) child, operator);
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }

    /** Lays the apps out in order, a page of rows x columns at a time. */
    public void bindItems(List<AppInfoItem> apps) {
        removeAllViews();
        InvariantDeviceProfile inv = Launcher.getLauncher(getContext()).getDeviceProfile().inv;
        int perPage = inv.numRows * inv.numColumns;
        DataStore dataStore = App.getDataStore();
        boolean showLabels = dataStore.isWorkspaceIconTextEnabled();
        CellLayout cells = null;
        for (int i = 0; i < apps.size(); i++) {
            if (i % perPage == 0) {
                cells = new CellLayout(getContext(), inv.numColumns, inv.numRows);
                addView(cells);
            }
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyStyle(dataStore.getCustomWorkspaceIconTextColor(), dataStore.getCustomWorkspaceIconTextScale(),
                    dataStore.getCustomWorkspaceIconSize());
            icon.setShadowLayer(4, 0, 1, 0x99000000);
            icon.applyFromApplicationInfo(apps.get(i), showLabels);
            cells.addItem(icon, i % perPage % inv.numColumns, i % perPage / inv.numColumns);
        }
        if (getChildCount() == 0) {
            addView(new CellLayout(getContext(), inv.numColumns, inv.numRows));
        }
        if (page != null) {
            page.setup(getChildCount(), HotseatLayout.Type.WORKSPACE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (page != null) {
            page.setOffset(getScrollX(), getMaxScroll());
        }
    }

    @Override
    public void setInsets(Rect insets) {
        pageInsets.set(insets);
        DeviceProfile dp = Launcher.getLauncher(getContext()).getDeviceProfile();
        // Below the home screen's search bar or Smartspace (48dp down, up to 64dp tall), while one is on there.
        DataStore dataStore = App.getDataStore();
        int topBarHeight = dataStore.isWorkspaceSearchBarShown()
                || dataStore.prefs.getBoolean("pref_smartspace", false) && !dataStore.isSmartspaceInDock()
                ? Math.round(112 * dp.density) : 0;
        setPadding(0, insets.top + topBarHeight, 0, dp.workspacePadding.bottom + Math.round(24 * dp.density));
    }

    @Override
    public void onStateSet(LauncherState state) {
        applyState(state, AnimationSpeed.DEFAULT);
    }

    @Override
    public void onStateTransitionStart(LauncherState toState, AnimatorSetBuilder builder,
            StateManager.StateAnimationConfig config) {
        applyState(toState, config.getAnimationSpeed(builder));
    }

    /** Shows the current page as opaque as the state wants it. */
    private void applyState(LauncherState state, AnimationSpeed speed) {
        LauncherState.PageAlphaProvider alphas =
                state.getWorkspacePageAlphaProvider(Launcher.getLauncher(getContext()));
        speed.animateAlpha(this, alphas.getPageAlpha(currentPageIndex), alphas.interpolator);
    }

    /** Shows the page indicator where the pages are now. */
    public void showPageIndicator() {
        if (page != null) {
            page.setOffset(getScrollX(), getMaxScroll());
            page.setAlpha(1f);
        }
    }

    /** The height the pages are laid out at: the measured one, or the screen's before the first layout. */
    public int getPageHeight() {
        return getMeasuredHeight() > 0 ? getMeasuredHeight()
                : Launcher.getLauncher(getContext()).getDeviceProfile().heightPx;
    }

    /** Keeps both animators at the driving animator's point. */
    public static void syncAnimators(ObjectAnimator first, ObjectAnimator second, ValueAnimator driver) {
        first.setCurrentFraction(driver.getAnimatedFraction());
        second.setCurrentFraction(driver.getAnimatedFraction());
    }
}
