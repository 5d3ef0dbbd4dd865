// Stands in for SystemUI shared's RemoteAnimationTargetCompat: a window that the system hands to the launcher's remote app animation.
package com.android.launcher3;

import android.graphics.Rect;
import android.view.SurfaceControl;

public class RemoteAnimationTargetCompat {

    public static final int MODE_OPENING = 0;
    public static final int MODE_CLOSING = 1;

    public final int taskId;
    public final int mode;
    public final SurfaceControl leash;
    /** Where the window sits on the screen. */
    public final Rect sourceContainerBounds;

    public RemoteAnimationTargetCompat(int taskId, int mode, SurfaceControl leash, Rect sourceContainerBounds) {
        this.taskId = taskId;
        this.mode = mode;
        this.leash = leash;
        this.sourceContainerBounds = sourceContainerBounds;
    }
}
