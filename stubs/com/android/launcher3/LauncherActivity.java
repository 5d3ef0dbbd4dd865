// Stands in for the insets host (unidentified) whose controller keeps the bottom window inset.
package com.android.launcher3;

public class LauncherActivity implements InsetsHost {
    public final InsetsController insetsController = new InsetsController();

    /** Keeps the bottom inset and whether an inset animation runs. */
    public static class InsetsController {
        public int bottomInset;
        public boolean animating;

        public void setAnimating(boolean animating) {
            this.animating = animating;
        }
    }
}
