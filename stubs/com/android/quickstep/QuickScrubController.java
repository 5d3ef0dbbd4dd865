// Stands in for Launcher3 quickstep's QuickScrubController: quick scrub through the recent tasks; here only the curve of its start.
package com.android.quickstep;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class QuickScrubController {

    /** The overview's scale at the start of a quick scrub: quick out, slow in. */
    public static final Interpolator QUICK_SCRUB_START_INTERPOLATOR = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
}
