/*
 * Draws notification badges on app icons, sized from the icon pixel size and styled from stored
 * preferences. The constructor reads placement, style and dot-size settings once, and computes the
 * circle size, padding, text size and a pill-shaped shadow bitmap. Each draw call then moves the
 * canvas to the chosen icon corner, draws the shadow, the coloured dot and, in count style, the
 * notification number. Changing a preference has no effect until a new renderer is built.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import projekt.launcher.App;

public class BadgeRenderer {
    public final Paint circlePaint = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint textPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
    /**
     * Pre-rendered shadow bitmap; it is the same for every badge.
     */
    public final Bitmap shadowBitmap;
    public final float circleSize;
    public final float dotRadius;
    /**
     * Negative half of the shadow bitmap height, so drawing at this x and y puts the bitmap's
     * centre at the badge origin when the bitmap is square.
     */
    public final float shadowOffset;
    public final int padding;
    /**
     * Height of the "0" glyph's bounds, used to centre digits vertically.
     */
    public final int textHeight;
    /**
     * True for any badging style other than "dot".
     */
    public final boolean showCount;
    /**
     * When none of the three placement flags is set, the badge goes top right.
     */
    public final boolean isTopLeft;
    public final boolean isBottomRight;
    public final boolean isBottomLeft;

    public BadgeRenderer(int iconSizePx) {
        DataStore prefs = App.getDataStore();
        int shadowSize;

        // Example: an iconSizePx of 100 gives circleSize 38, padding 2, text size 20 and
        // shadowSize 22 (38 × 0.6 = 22.8, truncated).
        this.circleSize = iconSizePx * 0.38f;
        this.padding = (int) (iconSizePx * 0.02f);
        textPaint.setTextSize(iconSizePx * 0.2f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        shadowSize = (int) (circleSize * 0.6f);
        ShadowGenerator.Builder builder =
                new ShadowGenerator.Builder(0);
        builder.shadowBlur = 1.0f  * shadowSize / 32f;
        builder.keyShadowDistance = 1.0f * shadowSize / 16f;
        shadowBitmap = builder.createPill(shadowSize, shadowSize, shadowSize / 2f);
        float scaleDotSize = 1f;
        // A stored size of 80 gives a scale of 0.8; without the custom-size switch the scale stays
        // 1.
        if (prefs.prefs.getBoolean("pref_enable_custom_notification_dot_size", false)) {
            scaleDotSize = prefs.prefs.getInt("pref_notification_dot_size", 100) / 100f;
        }
        this.dotRadius = builder.radius * 1.25f * scaleDotSize;
        this.shadowOffset = -0.5f * shadowBitmap.getHeight();

        Rect textBounds = new Rect();
        // Measures a single digit so the count can be centred on the origin when drawn.
        textPaint.getTextBounds("0", 0, 1, textBounds);
        textHeight = textBounds.height();

        String badgingStyle = prefs.prefs.getString("pref_icon_badging_style", "dot");
        // A null preference string throws here rather than later in equals.
        if (badgingStyle == null) {
            throw new NullPointerException();
        }
        this.showCount = !badgingStyle.equals("dot");
        String badgingPlacement = prefs.prefs.getString("pref_icon_badging_placement", "top_right");
        if (badgingPlacement == null) {
            throw new NullPointerException();
        }
        this.isTopLeft = "top_left".equals(badgingPlacement);
        this.isBottomRight = "bottom_right".equals(badgingPlacement);
        this.isBottomLeft = "bottom_left".equals(badgingPlacement);
    }

    /**
     * Draws one badge at a corner of iconBounds; scale resizes it around its centre, and shiftPxs
     * moves it by at most padding on each axis.
     */
    public void draw(Canvas canvas, int badgeColor, BadgeInfo info, Rect iconBounds,
                      float scale, Point shiftPxs) {
        if (iconBounds == null || shiftPxs == null) {
            Log.e("BadgeRenderer", "Invalid null argument(s) passed in call to draw.");
            return;
        }
        float trX;
        float trY;
        double luminance = ColorUtils.calculateLuminance(badgeColor);
        // Dark badge colours get white text and light ones get black, keeping the count readable.
        if (luminance < 0.5d) {
            this.textPaint.setColor(Color.WHITE);
        } else {
            this.textPaint.setColor(Color.BLACK);
        }
        // The save and restore pair keeps the translate and scale from affecting later drawing on
        // this canvas.
        canvas.save();
        float topMargin;
        float leftMargin;
        // The badge centre sits half a circle inside the chosen edge; for example, right 100 and
        // top 0 with circleSize 38 give (81, 19).
        if (isTopLeft || isBottomLeft) {
            leftMargin = iconBounds.left;
            trX = leftMargin + (circleSize / 2.0f);
        } else {
            leftMargin = iconBounds.right;
            trX = leftMargin - (circleSize / 2.0f);
        }
        if (isBottomLeft || isBottomRight) {
            topMargin = iconBounds.bottom;
            trY = topMargin - (circleSize / 2.0f);
        } else {
            topMargin = iconBounds.top;
            trY = topMargin + (circleSize / 2.0f);
        }
        // The shift moves right and up for every placement; with padding 2 and a shift of (5, 5),
        // the point (81, 19) becomes (83, 17).
        canvas.translate(trX + Math.min(padding, shiftPxs.x), trY - Math.min(padding, shiftPxs.y));
        // Scaling after the translate makes the scale act around the badge centre.
        canvas.scale(scale, scale);
        this.circlePaint.setColor(Color.BLACK);
        canvas.drawBitmap(this.shadowBitmap, shadowOffset, this.shadowOffset, this.circlePaint);
        this.circlePaint.setColor(badgeColor);
        canvas.drawCircle(0, 0, dotRadius, this.circlePaint);
        // A count is drawn only in count style, with non-null info and a count above zero;
        // otherwise the badge is a plain dot.
        if (this.showCount && info != null) {
            this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            if (info.getNotificationCount() > 0) {
                canvas.drawText(String.valueOf(info.getNotificationCount()), 0.0f, this.textHeight / 2.0f, this.textPaint);
            }
        }
        canvas.restore();
    }
}
