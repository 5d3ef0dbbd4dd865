// Stands in for Launcher3's live clock icon: the icon bitmap with the clock's hand layers drawn over it, set to the time once a second.
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;

public class ClockIconDrawable extends FastBitmapDrawable implements Runnable {

    public final ClockDrawableState state;

    public ClockIconDrawable(Bitmap bitmap, ClockDrawableState state) {
        super(bitmap, 0);
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (state.drawable == null) {
            return;
        }
        state.updateLevels();
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        canvas.scale(state.scale, state.scale, bounds.exactCenterX(), bounds.exactCenterY());
        state.drawable.setBounds(bounds);
        state.drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
        rescheduleUpdate();
    }

    /** Redraws when a hand moved; otherwise looks again at the next full second. */
    @Override
    public void run() {
        if (state.updateLevels()) {
            invalidateSelf();
        } else {
            rescheduleUpdate();
        }
    }

    private void rescheduleUpdate() {
        unscheduleSelf(this);
        long upTime = SystemClock.uptimeMillis();
        scheduleSelf(this, upTime - upTime % 1000 + 1000);
    }
}
