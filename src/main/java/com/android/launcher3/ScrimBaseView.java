/*
 * Draws the shelf scrim behind all apps, with a look that follows the shelf's progress. The
 * constructor reads alphas, dimensions and the dock-style preference. updateFromDeviceProfile
 * picks solid or shaped drawing and sets layout values. updateShelfState turns progress into the
 * surface position, surface color and scrim color, and drawScrim paints from those fields.
 * Subclasses supply initDefaults, which runs during construction, and toScrimColor, which turns an
 * alpha into a color.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.R;

public abstract class ScrimBaseView extends BaseShelfView {

    /**
     * Surface alpha at progress 0: the dynamic scrim value when dynamic colors are on, otherwise
     * the normal state's shelf alpha.
     */
    public final float fullAlpha;
    public final Paint fillPaint;
    public final float surfaceOffset;
    public final float topSurfaceOffset;
    /**
     * False only when the dock-style preference is dock_o; a false value makes every profile
     * update choose the solid scrim.
     */
    public final boolean isPStyle;
    public final DataStore prefs = App.getDataStore();
    /**
     * Surface Y at progress 0.2, the point where the two surfaceY formulas meet.
     */
    public float shelfBaseY;
    public float topOffset;
    public float shiftRange;
    public int interimAlpha;
    /**
     * Progress at which the surface has faded out and the scrim has reached interimAlpha.
     */
    public float peakFraction;
    /**
     * Scrim alpha at progress 0; it also scales the solid scrim in drawScrim.
     */
    public int baseAlpha;
    public float surfaceY;
    public int surfaceColor;
    public int scrimColor;
    public boolean useSolidScrim;
    public final float cornerRadius;
    /**
     * While false, drawScrim rebuilds roundRectPath and clipPath from the current size.
     */
    public boolean pathValid = false;
    public final Path roundRectPath = new Path();
    public final Path clipPath = new Path();
    public final boolean useDynamicColor;

    public ScrimBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DockStyle dockStyle = DockStyle.P;
        useDynamicColor = prefs.isCustomGradientGlowEnabled();

        // Runs before the rest of this constructor and before any subclass field initializers;
        // baseAlpha reads shelfColor right after it.
        initDefaults();
        baseAlpha = useDynamicColor
                ? ResourceUtils.getDynamicScrimColor(getResources()) : Color.alpha(shelfColor);
        fullAlpha = useDynamicColor
                ? ResourceUtils.getDynamicScrimColor(getResources())
                : LauncherState.NORMAL.getShelfAlpha(launcher);
        cornerRadius = launcher.getResources().getDimension(R.dimen.shelf_surface_radius);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        surfaceOffset = context.getResources().getDimension(R.dimen.shelf_surface_offset);
        topSurfaceOffset = context.getResources().getDimension(R.dimen.shelf_top_surface_offset);

        useSolidScrim = true;

        // Unsupported dock styles fall back to the paged style and are cleared from preferences
        String dockStyleValue = prefs.prefs.getString("pages_style_dock", "dock_p");
        if (Intrinsics.areEqual(dockStyleValue, "dock_o")) {
            dockStyle = DockStyle.O;
        } else if (!Intrinsics.areEqual(dockStyleValue, "dock_p")) {
            PrefsEditorHelper.logWarning("Dock style ", dockStyleValue, " not supported", "Preferences");
            PrefsEditorHelper.removePreference(prefs.prefs, "editor", "pages_style_dock");
        }

        isPStyle = dockStyle == DockStyle.P;
    }

    public abstract void initDefaults();

    public abstract int toScrimColor(int alpha);

    @Override
    public void updateFromDeviceProfile() {
        DeviceProfile dp = launcher.getDeviceProfile();
        // Two-panel layouts and the O style draw a flat solid scrim; only the P style on one panel
        // takes the shaped branch below.
        useSolidScrim = dp.isTwoPanelLayout() || !isPStyle;

        if (!useSolidScrim) {
            pathValid = false;
            shiftRange = launcher.allAppsController.maxTranslationY;
            // Because peakFraction is fixed at 1, the attribute read is skipped and interimAlpha
            // stays 0.
            peakFraction = 1;
            int interim = 0;
            if (peakFraction < 1) {
                TypedArray array = getContext().obtainStyledAttributes(
                        new int[]{R.attr.allAppsInterimScrimAlpha});
                interim = array.getInteger(0, 0);
                array.recycle();
            }
            interimAlpha = interim;

            topOffset = dp.workspacePadding.top - topSurfaceOffset;
            // Equals the progress-0.2 value of the upper branch in updateShelfState, so both
            // branches meet there; e.g. topOffset 100, shiftRange 500 gives 200.
            shelfBaseY = topOffset + (shiftRange * 0.2f);
        }

        updateShelfState();
        updateShelfColors();
        invalidate();
    }

    @Override
    public void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pathValid = false;
    }

    @Override
    public void updateShelfState() {
        super.updateShelfState();

        // Starts from the surface offset minus the bottom inset; the before-peak branch below
        // interpolates it further.
        currentOffset = surfaceOffset - bottomInset;

        // From progress 0.2 on, the surface moves linearly; e.g. topOffset 100, shiftRange 500 and
        // progress 0.6 give 400.
        if (progress >= 0.2f) {
            surfaceY = topOffset + shiftRange * progress;
        } else {
            // Below 0.2, progress/0.2 runs from 0 to 1 and is mapped with bounds -cornerRadius and
            // shelfBaseY.
            surfaceY = ConnectivityUtils.mapRange(
                    this.progress / 0.2f, -cornerRadius, shelfBaseY);
        }

        // With both colors zero, the shaped branch of drawScrim paints nothing but shelf content.
        if (progress >= 1) {
            surfaceColor = 0;
            scrimColor = 0;
        } else {
            final float surfaceAlpha;

            // Past peakFraction the surface is gone and the scrim fades from interimAlpha down to
            // 0 at progress 1.
            if (progress >= peakFraction) {
                surfaceColor = 0;
                float shelfAlpha = ConnectivityUtils.mapToRange(
                        progress, peakFraction, 1f, interimAlpha, 0f, Interpolators.LINEAR);
                scrimColor = toScrimColor(Math.round(shelfAlpha));
            } else {
                currentOffset = PrefsEditorHelper.interpolate(
                        peakFraction, progress, shiftRange, currentOffset);

                // Scrim alpha moves from baseAlpha toward interimAlpha as progress goes from 0 to
                // peakFraction.
                float scrimAlpha = ConnectivityUtils.mapToRange(
                        progress, 0, peakFraction, baseAlpha, interimAlpha,
                        Interpolators.clampInterpolator(Interpolators.LINEAR, 0.5f, 1f));
                scrimColor = toScrimColor(Math.round(scrimAlpha));

                // Surface alpha fades from fullAlpha to 0 over the same range on a
                // fast-out-slow-in curve.
                surfaceAlpha = ConnectivityUtils.mapToRange(
                        this.progress, 0, peakFraction, fullAlpha, 0, Interpolators.FAST_OUT_SLOW_IN);

                surfaceColor = ColorUtils.setAlphaComponent(flatScrimColor, Math.round(surfaceAlpha));
            }
        }
    }

    @Override
    public void drawScrim(final Canvas canvas) {
        if (useSolidScrim) {
            if (solidScrimColor != 0) {
                // Alpha fades with progress; e.g. progress 0.25 and baseAlpha 200 give 150.
                int color = ColorUtils.setAlphaComponent(
                        solidScrimColor, Math.round((1 - progress) * baseAlpha));
                canvas.drawColor(color);
            }
        } else if (Color.alpha(scrimColor) != 0) {
            // At progress 0 or below, the scrim fills the whole view and no shaped surface is
            // drawn.
            if (progress <= 0) {
                canvas.drawColor(scrimColor);
            } else {
                final int height = getHeight();
                final int width = getWidth();
                if (surfaceColor != 0) {
                    // The clip path is the whole view minus a rounded rectangle straddling the
                    // bottom edge, which gives the surface a rounded notch along its lower edge.
                    if (!pathValid) {
                        roundRectPath.reset();
                        roundRectPath.addRoundRect(0, height - cornerRadius,
                                width, height + cornerRadius + 10, cornerRadius, cornerRadius,
                                Path.Direction.CW);

                        clipPath.reset();
                        clipPath.addRect(0, 0, width, height, Path.Direction.CW);
                        clipPath.op(roundRectPath, Path.Op.DIFFERENCE);
                    }

                    // Shifting up by this amount moves the notch's top from height - cornerRadius
                    // onto surfaceY; e.g. height 2000, radius 40 and surfaceY 800 give 1160.
                    final float translate = height - cornerRadius - surfaceY;
                    canvas.translate(0, -translate);

                    fillPaint.setColor(surfaceColor);
                    canvas.drawPath(clipPath, fillPaint);

                    // Undoes the shift so the scrim is drawn in view coordinates.
                    canvas.translate(0, translate);
                }

                fillPaint.setColor(scrimColor);
                // The rectangle extends past the bottom by cornerRadius, so only its top corners
                // show rounded.
                canvas.drawRoundRect(
                        0, surfaceY, width, height + cornerRadius,
                        cornerRadius, cornerRadius, fillPaint);
            }
        }

        // Shelf content is drawn on top of the scrim in every branch.
        drawShelfContent(canvas);
    }
}
