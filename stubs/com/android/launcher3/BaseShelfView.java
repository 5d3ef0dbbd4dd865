// Stands in for Launcher3's ScrimView: the view behind the dock and the app drawer that draws the drawer's background as it slides up, and the swipe indicator above the dock.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import projekt.launcher.App;

public class BaseShelfView extends View implements Insettable {

    /** The alpha of the swipe indicator, 0 to 255. */
    public static final Property<BaseShelfView, Integer> SCRIM_ALPHA =
            new Property<BaseShelfView, Integer>(Integer.class, "scrimAlpha") {
                @Override
                public Integer get(BaseShelfView view) {
                    return view.scrimAlpha;
                }

                @Override
                public void set(BaseShelfView view, Integer alpha) {
                    view.setScrimAlpha(alpha);
                }
            };

    public final Launcher launcher;
    /** The drawer's background colour; its alpha is the drawer's full opacity. */
    public int shelfColor = 0xE6202124;
    /** The colour of the flat scrim, drawn when the drawer has no rounded top. */
    public final int solidScrimColor = shelfColor;
    /** The colour that dims the workspace above the drawer. */
    public final int flatScrimColor = Color.BLACK;
    /** 1 while the drawer is closed, 0 when it is open. */
    public float progress = 1;
    /** How far above the dock the swipe indicator sits. */
    public float currentOffset;
    public float bottomInset;
    public int scrimAlpha = 255;
    /** How far the drawer's top has risen above its closed position, in pixels (0 or less). */
    public float scrimProgress;
    /** The height of the swipe indicator's area above the drawer's top. */
    public final float shelfOffset;
    /** Whether the dock has a background (the dock setting), which its blur and shadow need. */
    public final boolean blurEnabled = App.getDataStore().isDockEnabled();
    public final boolean isVerticalBarLayout;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        isVerticalBarLayout = launcher.getDeviceProfile().isVerticalBarLayout();
        shelfOffset = 24 * getResources().getDisplayMetrics().density;
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setScrimAlpha(int alpha) {
        scrimAlpha = alpha;
        updateShelfColors();
        invalidate();
    }

    /** Works out the sizes again from the device profile and the drawer's travel. */
    public void updateFromDeviceProfile() {
        updateShelfState();
        updateShelfColors();
        invalidate();
    }

    /** Follows the progress: where the drawer's top is. */
    public void updateShelfState() {
        updateScrimOffset();
    }

    public void updateScrimOffset() {
        scrimProgress = (progress - 1) * launcher.allAppsController.maxTranslationY;
    }

    /** The swipe indicator shows only where the dock setting asks for it. */
    public void updateShelfColors() {
        boolean shown = App.getDataStore().prefs.getBoolean("pages_show_drawer_indicator", false);
        handlePaint.setAlpha(shown ? scrimAlpha : 0);
    }

    @Override
    public void setInsets(Rect insets) {
        bottomInset = insets.bottom;
        onInsetsChanged(insets);
        updateFromDeviceProfile();
    }

    public void onInsetsChanged(Rect insets) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the swipe indicator is drawn here; Launcher3's scrim view also paints the drawer's
        // background and the dimming of the workspace.
        drawScrim(canvas);
    }

    public void drawScrim(Canvas canvas) {
        drawShelfContent(canvas);
    }

    /** Draws the swipe indicator, a short bar above the drawer's top. */
    public void drawShelfContent(Canvas canvas) {
        if (handlePaint.getAlpha() == 0) {
            return;
        }
        float y = getHeight() + scrimProgress - launcher.getDeviceProfile().dockHeight - bottomInset
                - currentOffset;
        float halfWidth = 12 * getResources().getDisplayMetrics().density;
        canvas.drawLine(getWidth() / 2f - halfWidth, y, getWidth() / 2f + halfWidth, y, handlePaint);
    }
}
