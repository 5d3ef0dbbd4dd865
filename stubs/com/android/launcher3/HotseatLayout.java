// Stands in for Launcher3's PageIndicatorDots: a dot (or a piece of a line) for each page, the current one opaque.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import projekt.launcher.App;

public class HotseatLayout extends View {

    /** Which pages the dots stand for; the dock's dots take the dock indicator colour. */
    public enum Type {
        WORKSPACE,
        HOTSEAT
    }

    private static final long AUTO_HIDE_DELAY = 650;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private float position;
    private Type type = Type.WORKSPACE;
    private boolean autoHide;
    /** The home screen's indicator as the Interface page sets it: hidden, or a line in place of the dots. */
    private boolean hidden;
    private boolean line;

    public HotseatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int pageCount, Type type) {
        this.pageCount = pageCount;
        this.type = type;
        hidden = type == Type.WORKSPACE
                && "hidden".equals(App.getDataStore().prefs.getString("page_indicator_mode", "always"));
        line = type == Type.WORKSPACE && "line".equals(App.getDataStore().prefs.getString("page_indicator_style", "dots"));
        invalidate();
    }

    /** Moves the current dot to follow the scroll of the pages. */
    public void setOffset(int scroll, int maxScroll) {
        position = maxScroll <= 0 ? 0 : scroll * (pageCount - 1f) / maxScroll;
        invalidate();
        if (autoHide) {
            setAlpha(1f);
            animate().alpha(0f).setStartDelay(AUTO_HIDE_DELAY);
        }
    }

    /** With auto-hide on, the dots show while the pages move and fade once they stop; off, they stay. */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        animate().cancel();
        if (autoHide) {
            animate().alpha(0f).setStartDelay(AUTO_HIDE_DELAY);
        } else {
            setAlpha(1f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount < 2 || hidden) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 12 * density;
        float start = (getWidth() - gap * (pageCount - 1)) / 2;
        paint.setColor(type == Type.HOTSEAT ? App.getDataStore().getDockIndicatorColor() : 0xFFFFFFFF);
        for (int i = 0; i < pageCount; i++) {
            paint.setAlpha(i == Math.round(position) ? 255 : 100);
            if (line) {
                canvas.drawRect(start + i * gap - gap / 2, getHeight() / 2f - density, start + i * gap + gap / 2,
                        getHeight() / 2f + density, paint);
            } else {
                canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
            }
        }
    }
}
