/*
 * Draws, over the base scrim, a soft shadow along the scrim's top edge, an optional solid
 * dock-coloured edge strip, and an optional blurred strip cut from the bottom of the wallpaper
 * behind the dock. onInsetsChanged sets scrimOffset and scrimRect, and drawScrim turns them, with
 * shadowOffset, into scrimTop, where every layer is placed. The shadow and edge bitmaps are built
 * once after the first layout pass, which then calls updateDockBlur to build the blur strip.
 * setEdgeAlpha and setBitmapAlpha fade the layers through their paints.
 */
package projekt.launcher.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.launcher3.IconPackUtils;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DockShadowRenderer;
import com.android.launcher3.Hotseat;
import com.android.launcher3.ScrimBaseView;
import com.android.launcher3.UriUtils;

import projekt.launcher.R;

/**
 * View class for the scrim displayed behind all-apps and other at the bottom of the screen.
 */
public class CustomScrimView extends ScrimBaseView {

    /**
     * Taken from the launcher on attach; its size and padding place the blur strip in drawScrim.
     */
    public Hotseat hotseat;
    /**
     * The dock blur is drawn only while this is at most 1, and it scales the strip's sideways
     * shift.
     */
    public float hotseatProgress;

    /**
     * Height kept above the view's bottom for the dock: dockHeight plus bottom inset plus
     * scrimMargin in the horizontal layout, 0 in the vertical bar layout.
     */
    public float scrimOffset;

    public final Matrix dockMatrix = new Matrix();
    public final DockShadowRenderer shadowRenderer = new DockShadowRenderer();
    public final Rect insets = new Rect();
    public final Rect scrimRect = new Rect();

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Bitmap dockBlurBitmap;
    public Bitmap shadowBitmap;
    public Bitmap edgeBitmap;

    /**
     * Never positive, because it follows scrimProgress only while that is negative.
     */
    public float shadowOffset;

    public final boolean dockShadowEnabled;
    public final float shelfSurfaceRadius;
    public final float scrimBlur;
    public final int scrimMargin;

    public CustomScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Preferences and dimensions are read once into final fields, so a changed dock-shadow
        // preference takes effect only in a new view.
        dockShadowEnabled = prefs.prefs.getBoolean(
                "pages_enable_dock_shadow", false);
        shelfSurfaceRadius = getResources().getDimension(R.dimen.shelf_surface_radius);
        scrimBlur = getResources().getDimension(R.dimen.all_apps_scrim_blur);
        scrimMargin = getResources().getDimensionPixelSize(R.dimen.all_apps_scrim_margin);

        // initDefaults runs before scrimAlpha is read, and updateScrimOffset runs last so
        // shadowOffset starts from the current scrimProgress.
        initDefaults();

        scrimAlpha = Color.alpha(scrimColor);
        updateScrimOffset();
    }

    @Override
    public void updateScrimOffset() {
        super.updateScrimOffset();

        // For example, scrimProgress -12 gives -12 and lifts the shadow by 12 px, while 30 gives
        // 0.
        shadowOffset = Math.min(scrimProgress, 0);
    }

    @Override
    public void drawScrim(Canvas canvas) {
        super.drawScrim(canvas);

        // Example: height 2000, shadowOffset 0, scrimOffset 264 and an empty scrimRect give
        // scrimTop 1736.
        final float scrimTop = getHeight() + shadowOffset - scrimOffset + scrimRect.top;
        final float scrimRight = getWidth() - scrimRect.right;

        if (dockShadowEnabled && blurEnabled) {
            // The empty scrimRect set in the horizontal layout takes this branch and draws only
            // the top shadow strip, widened by scrimBlur on each side.
            if (scrimRect.left <= 0 && scrimRect.right <= 0) {
                shadowRenderer.drawShadow(this.shadowBitmap, canvas, scrimRect.left - scrimBlur,
                        scrimTop - scrimBlur, scrimRight + scrimBlur);
            } else {
                shadowRenderer.drawShadow(this.shadowBitmap, canvas, scrimRect.left - scrimBlur,
                        scrimTop - scrimBlur, scrimRight + scrimBlur);
                // Source is the last five rows of the shadow bitmap, and the destination runs from
                // the end of the first strip down to the view's bottom, so those rows are drawn
                // down the rest of the height.
                int shadowLength = shadowBitmap.getHeight();
                shadowRenderer.srcRect.top = shadowLength - 5;
                shadowRenderer.srcRect.bottom = shadowLength;
                shadowRenderer.dstRect.top = scrimTop - scrimBlur + shadowLength;
                shadowRenderer.dstRect.bottom = getHeight();
                shadowRenderer.drawDockShadow(this.shadowBitmap, canvas,
                        scrimRect.left - scrimBlur, scrimRight + scrimBlur);
            }
        }

        if (edgeBitmap != null) {
            boolean isGesture = ConnectivityUtils.isGestureNavigation();
            boolean isHotseatLeft = isGesture && launcher.getDeviceProfile().isHotseatLeft();
            // Used only in gesture navigation: x is 0 when the hotseat is on the left, else
            // scrimMargin before scrimRight, so width 1080, an empty scrimRect and margin 16 give
            // 1064. Otherwise the strip is drawn at x 0 from scrimTop down.
            int left = (int) (isHotseatLeft ? 0 : scrimRight - scrimMargin);
            canvas.drawBitmap(edgeBitmap, isGesture ? left : 0, isGesture ? 0 : scrimTop, edgePaint);
        }

        if (dockBlurBitmap != null && hotseatProgress <= 1) {
            int blurWidth = dockBlurBitmap.getWidth();
            int blurHeight = dockBlurBitmap.getHeight();
            int hotseatWidth = hotseat.getWidth() - hotseat.getPaddingLeft()
                    - hotseat.getPaddingRight();
            int hotseatHeight = hotseat.getHeight() - hotseat.getPaddingTop()
                    - hotseat.getPaddingBottom();
            // Only x is scaled, by scrimOffset over the strip height; updateDockBlur cuts the
            // strip with a height built the same way, so matching insets give 1.
            float scale = scrimOffset / blurHeight;

            float translateX = 0;
            // Cross-multiplied form of hotseatHeight/hotseatWidth > blurHeight/blurWidth, kept in
            // integers with no division. Hotseat 1000x300 against strip 1080x250 gives 324000 >
            // 250000, so translateX is -80, and at hotseatProgress 0.5 the strip moves 40 px left.
            if (hotseatHeight * blurWidth > blurHeight * hotseatWidth) {
                translateX = hotseatWidth - blurWidth;
            }
            dockMatrix.reset();
            dockMatrix.setScale(scale, 1f);
            // postTranslate applies after the scale, so the shift and scrimTop stay in unscaled
            // view pixels.
            dockMatrix.postTranslate(hotseatProgress * translateX, scrimTop);
            canvas.drawBitmap(dockBlurBitmap, dockMatrix, bitmapPaint);
        }
    }

    /**
     * The edge strip and the shadow share one alpha so they fade together.
     */
    public void setEdgeAlpha(int alpha) {
        edgePaint.setAlpha(alpha);
        shadowRenderer.shadowPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public int toScrimColor(int alpha) {
        // Keeps shelfColor's RGB and replaces only its alpha.
        return ColorUtils.setAlphaComponent(shelfColor, alpha);
    }

    public void updateDockBlur() {
        // If any condition fails, the strip is cleared and drawScrim stops drawing it.
        if (ConnectivityUtils.isDockBlurEnabled(launcher)
                && UriUtils.isWallpaperAvailable() && blurEnabled) {
            Bitmap wallpaper = UriUtils.getWallpaperBitmap(launcher);
            // A recycled bitmap can't be read, so the strip is dropped instead.
            if (wallpaper.isRecycled()) {
                dockBlurBitmap = null;
                invalidate();
                return;
            }
            // Bitmap.copy with mutable true gives a new writable ARGB_8888 bitmap to hand to
            // blurWallpaper; the strength preference defaults to 50.
            wallpaper = wallpaper.copy(Bitmap.Config.ARGB_8888, true);
            UriUtils.blurWallpaper(launcher, wallpaper, prefs.prefs
                    .getInt("pages_dock_blur_strength", 50));
            if (wallpaper != null) {
                DeviceProfile dp = launcher.getDeviceProfile();
                // Built the same way as scrimOffset: dockHeight 200, bottom inset 48 and margin 16
                // give 264, so the strip is the wallpaper's bottom 264 rows at full width;
                // createBitmap needs the wallpaper to be at least that tall.
                int height = dp.dockHeight + dp.insets.bottom + scrimMargin;
                int wallpaperWidth = wallpaper.getWidth();
                int wallpaperHeight = wallpaper.getHeight();
                // DST_OVER draws the strip behind what is already on the canvas, so it shows
                // beneath the scrim drawn by super.drawScrim.
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                dockBlurBitmap = Bitmap.createBitmap(wallpaper, 0, wallpaperHeight - height,
                        wallpaperWidth, height);
            }
        } else {
            dockBlurBitmap = null;
        }
        invalidate();
    }

    @Override
    public void onInsetsChanged(Rect insets) {
        this.insets.set(insets);

        float scrimBottom = 0;
        DeviceProfile dp = launcher.getDeviceProfile();
        // In the vertical bar layout, scrimRect takes the profile's scrimBounds widened by the
        // side insets, with top set to the top inset, and scrimOffset stays 0. Otherwise scrimRect
        // is emptied and scrimOffset reserves the dock area; drawScrim reads both.
        if (dp.isVerticalBarLayout()) {
            scrimRect.set(dp.scrimBounds);
            scrimRect.bottom = 0;
            scrimRect.left += this.insets.left;
            scrimRect.top = this.insets.top;
            scrimRect.right += this.insets.right;
        } else {
            scrimBottom = dp.dockHeight + insets.bottom + scrimMargin;
            scrimRect.setEmpty();
        }
        scrimOffset = scrimBottom;

        invalidate();
    }

    /**
     * Fades the dock blur strip, which is drawn with bitmapPaint.
     */
    public void setBitmapAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        hotseat = launcher.hotseat;

        // One-shot listener: it removes itself first, so the bitmaps below are built once, after
        // the first layout, when the view and hotseat sizes are known.
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                observer.removeOnGlobalLayoutListener(this);

                float shadowRadius = shelfSurfaceRadius + scrimBlur;
                RectF rect = new RectF();
                float radius = isVerticalBarLayout ? 0 : shelfSurfaceRadius;
                float blurRadius = scrimBlur;
                // Radius 28 and scrimBlur 12 give shadowRadius 40, a 100x50 bitmap and a rect from
                // 12 to 88. Only its top half fits, so the bitmap holds the shadow of the top
                // edge, with square corners in the vertical bar layout.
                int size = Math.round(shadowRadius) * 2 + 10 * 2;
                Bitmap result = Bitmap.createBitmap(size, size / 2, Bitmap.Config.ARGB_8888);

                float bleedWidth = shadowRadius * 2 + 20 - blurRadius;
                rect.set(blurRadius, blurRadius, bleedWidth, bleedWidth);
                Canvas c = new Canvas(result);
                Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

                // Integer math: 24% and 12% of 255 give 61 and 30, and the two shadow layers are
                // drawn over each other.
                final int shadowBlurAlpha = 255 * 24 / 100;
                final int shadowAmbientAlpha = 255 * 12 / 100;

                shadowPaint.setColor(Color.TRANSPARENT);
                shadowPaint.setShadowLayer(blurRadius, 0, 0,
                        ColorUtils.setAlphaComponent(Color.BLACK, shadowBlurAlpha));
                c.drawRoundRect(rect, radius, radius, shadowPaint);
                shadowPaint.setShadowLayer(blurRadius, 0, 0,
                        ColorUtils.setAlphaComponent(Color.BLACK, shadowAmbientAlpha));
                c.drawRoundRect(rect, radius, radius, shadowPaint);

                int fillAlpha = Color.alpha(Color.TRANSPARENT);
                // Color.TRANSPARENT has alpha 0, so this branch always runs; CLEAR with an opaque
                // paint erases the inside of the rect and leaves only the shadow around it.
                if (fillAlpha < 255) {
                    shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    shadowPaint.clearShadowLayer();
                    shadowPaint.setColor(Color.BLACK);
                    c.drawRoundRect(rect, radius, radius, shadowPaint);

                    shadowPaint.setXfermode(null);
                    shadowPaint.setColor(Color.TRANSPARENT);
                    c.drawRoundRect(rect, radius, radius, shadowPaint);
                }
                shadowBitmap = result;

                final int dockBackgroundColor = prefs.getDockBackgroundColor();
                Bitmap edgeBitmap = null;
                // A dock colour of -1 from the preferences skips the edge strip, and so does
                // disabled blur.
                if (dockBackgroundColor != -1 && blurEnabled) {
                    DeviceProfile dp = launcher.getDeviceProfile();
                    boolean isVertical = dp.isVerticalBarLayout();
                    float cornerRadius = getResources().getDimension(R.dimen.shelf_surface_radius);
                    // Thickness is the hotseat's height (its width in the vertical bar layout)
                    // plus bottom inset and scrimMargin; the other side is the view width, and the
                    // two sides swap when vertical.
                    int blurAreaLength = isVertical
                            ? hotseat.getWidth() + dp.insets.bottom + scrimMargin
                            : hotseat.getHeight() + dp.insets.bottom + scrimMargin;
                    edgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    edgeBitmap = Bitmap.createBitmap(isVertical ? blurAreaLength : getWidth(),
                            isVertical ? getWidth() : blurAreaLength, Bitmap.Config.ARGB_8888);
                    edgeBitmap.eraseColor(dockBackgroundColor);
                    // Outside the vertical bar layout, the solid strip is turned into a bitmap
                    // with rounded corners of the shelf radius.
                    if (!isVerticalBarLayout) {
                        Resources res = getResources();
                        RoundedBitmapDrawable drawable =
                                RoundedBitmapDrawableFactory.create(res, edgeBitmap);
                        if (drawable.getCornerRadius() != cornerRadius) {
                            drawable.setCornerRadius(cornerRadius);
                        }
                        edgeBitmap = IconPackUtils.toBitmap(drawable);
                    }
                }
                // The field is set only once the bitmap is complete; updateDockBlur then builds
                // the blur strip and invalidates the view.
                CustomScrimView.this.edgeBitmap = edgeBitmap;
                updateDockBlur();
            }
        });
    }

    @Override
    public void initDefaults() {
        // Without a custom drawer background, shelfColor keeps the base class value.
        if (prefs.isCustomDrawerBackgroundEnabled()) {
            int alpha;
            int drawerOpacity = prefs.getDrawerOpacity();
            if (drawerOpacity == -1) {
                alpha = getResources().getInteger(R.integer.extracted_color_gradient_alpha);
            } else {
                // Converts a percentage to 0–255, so 50 gives 127 (127.5 truncated); -1 uses the
                // resource alpha instead.
                alpha = (int) (drawerOpacity * 2.55);
            }
            shelfColor = ColorUtils.setAlphaComponent(prefs.getCustomDrawerBackgroundColor(), alpha);
        }
    }
}
