/*
 * Merges per-slot requests for light or dark system bars into the window's system UI visibility
 * flags. setState stores one slot's bitmask and then replays all five slots in index order, so a
 * later slot overrides an earlier one for the same bar. When IS_AT_LEAST_M is false and the light
 * theme is chosen, the status bar request is shown by painting the status bar color instead of
 * setting a flag.
 */
package com.android.launcher3;

import android.view.View;
import android.view.Window;

import java.util.Arrays;

import projekt.launcher.App;
import projekt.launcher.R;

public class SystemBarStateManager {

    public final Window window;
    /**
     * One bitmask per slot; slot must be 0-4 or setState throws.
     */
    public final int[] states = new int[5];

    public SystemBarStateManager(Window window) {
        this.window = window;
    }

    public void setState(int slot, int mask) {
        // An unchanged mask returns early and skips the whole recomputation.
        if (states[slot] == mask) return;
        states[slot] = mask;
        int oldVisibility = window.getDecorView().getSystemUiVisibility();
        int visibility = oldVisibility;
        // The replay starts from the current flags, and a slot with neither bit set for a bar
        // leaves that bar as it was; for example, states {1, 2, 0, 0, 0} end dark, because slot 1
        // clears the light flag that slot 0 set.
        for (int state : states) {
            if (ConnectivityUtils.IS_AT_LEAST_O) {
                // 1: light navigation bar, 2: dark navigation bar
                if ((state & 1) != 0) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else if ((state & 2) != 0) {
                    visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            if (ConnectivityUtils.IS_AT_LEAST_M) {
                // 4: light status bar, 8: dark status bar
                if ((state & 4) != 0) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else if ((state & 8) != 0) {
                    visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (LauncherThemeUtils.getThemePreference(window.getContext()) == ThemeMode.LIGHT) {
                if ((state & 4) != 0 && App.getInstance().preferences
                        .getBoolean("pages_enable_drawer_navbar_tint", true)) {
                    window.setStatusBarColor(window.getContext().getResources().getColor(
                        R.color.legacy_system_bar_background));
                } else if ((state & 8) != 0) {
                    window.setStatusBarColor(0);
                }
            }
        }
        // The flags are written only when they differ, so changes that affect only the color on
        // the legacy path leave the decor view untouched.
        if (visibility != oldVisibility) {
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }

    /**
     * The first argument is used as the slot index for setState, so it must be in the same 0-4
     * range.
     */
    public void setStateFlag(int state, boolean on) {
        // 5: light status and navigation bars, 10: dark status and navigation bars
        setState(state, on ? 5 : 10);
    }

    @Override
    public String toString() {
        return "mStates=" + Arrays.toString(states);
    }
}
