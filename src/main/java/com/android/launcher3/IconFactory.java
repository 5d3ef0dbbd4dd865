/*
 * Turns drawables into square bitmaps of the launcher's icon bitmap size, adding shadows,
 * work-profile or instant-app badges and folder-cover indicators on the way. Most paths call
 * normalizeIcon first, which gets a scale from IconNormalizer and may wrap a legacy icon in a
 * shaped ShadowAdaptiveDrawable, and then drawToBitmap, which draws onto the single mCanvas owned
 * by the instance. Instances are pooled: obtain pops one from a static linked list and recycle or
 * close pushes it back. Since mCanvas, mOldBounds and the lazily built helpers are per-instance
 * state, one instance serves one caller at a time, and every method that attaches a bitmap to
 * mCanvas detaches it before returning.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Process;
import android.os.UserHandle;

import androidx.core.graphics.PathParser;

import com.android.launcher3.graphics.FixedScaleDrawable;

import projekt.launcher.App;
import projekt.launcher.R;

public class IconFactory implements AutoCloseable {

    /**
     * Guards sPool and every mNextInPool link, so obtain and recycle never race on the free list.
     */
    public static final Object sPoolLock = new Object();
    /**
     * Head of the free list of recycled factories; null when the pool is empty.
     */
    public static IconFactory sPool;

    public final Context mContext;
    public final PackageManager mPackageManager;
    public final int mIconBitmapSize;
    public final int mIconDpi;
    public final Canvas mCanvas;
    /**
     * Scratch rect that drawToBitmap uses to put a drawable's own bounds back after drawing it.
     */
    public final Rect mOldBounds = new Rect();

    public ShadowGenerator shadowGenerator;
    public IconNormalizer iconNormalizer;
    /**
     * Next factory in the free list; cleared when the factory is handed out by obtain.
     */
    public IconFactory mNextInPool;

    /**
     * Fill for the background layer when normalizeIcon wraps a non-adaptive icon; recycle resets
     * it to white so a pooled instance never keeps an earlier caller's color.
     */
    public int mBackgroundColor = Color.WHITE;

    /**
     * Pops the pool head under the lock, or builds a new factory when the pool is empty; a reused
     * factory keeps the application context it was built with, so the argument only matters for
     * new instances.
     */
    public static IconFactory obtain(Context context) {
        synchronized (sPoolLock) {
            if (sPool != null) {
                IconFactory factory = sPool;
                sPool = sPool.mNextInPool;
                factory.mNextInPool = null;
                return factory;
            }
        }
        return new IconFactory(context);
    }

    public IconFactory(Context context) {
        mContext = context.getApplicationContext();
        mPackageManager = mContext.getPackageManager();
        InvariantDeviceProfile idp = LauncherAppState.getInvariantDeviceProfile(mContext);
        mIconDpi = idp.fillResIconDpi;
        mIconBitmapSize = idp.iconBitmapSize;
        mCanvas = new Canvas();
        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
                Paint.FILTER_BITMAP_FLAG));
    }

    public ShadowGenerator getShadowGenerator() {
        if (shadowGenerator == null) {
            shadowGenerator = new ShadowGenerator(mContext);
        }
        return shadowGenerator;
    }

    public IconNormalizer getIconNormalizer() {
        if (iconNormalizer == null) {
            iconNormalizer = new IconNormalizer(mContext);
        }
        return iconNormalizer;
    }

    /**
     * Shorthand for an unbadged, non-instant icon with no caller-supplied scale.
     */
    public BitmapInfo createIconInfo(Drawable d, UserHandle user, int iconAppChangeToken) {
        return createBadgedIconInfo(d, user, iconAppChangeToken, false, null);
    }

    public BitmapInfo createBadgedIconInfo(Drawable d, UserHandle user, int iconAppChangeToken,
            boolean isInstantApp, float[] scale) {
        // The normalizer writes its scale into this one-element array, which then sizes the
        // drawing.
        float[] scaleOut = new float[1];
        d = normalizeIcon(d, null, scaleOut, false);
        Bitmap icon = createIconBitmap(d, scaleOut[0]);
        // Adaptive icons get a drawn shadow; the shadow is drawn from a separate bitmap made from
        // the icon, so it is based on the unshadowed pixels while the icon bitmap itself is the
        // canvas target.
        if ((d instanceof ShadowAdaptiveDrawable) ||
                (ConnectivityUtils.IS_AT_LEAST_O && d instanceof AdaptiveIconDrawable)) {
            mCanvas.setBitmap(icon);
            getShadowGenerator().draw(Bitmap.createBitmap(icon), mCanvas);
            mCanvas.setBitmap(null);
        }
        // An icon for another user gets the system's profile badge; the instant-app badge is only
        // drawn for the current user.
        if (user != null && !Process.myUserHandle().equals(user)) {
            BitmapDrawable mainIcon = new SquareBitmapDrawable(icon);
            Drawable badged = mPackageManager.getUserBadgedIcon(mainIcon, user);
            if (badged instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) badged).getBitmap();
            } else {
                // The badged result may be a layered drawable, so it is rasterized again at scale
                // 1 to get a bitmap of the icon size.
                icon = createIconBitmap(badged, 1f);
            }
        } else if (isInstantApp) {
            Drawable instantBadge = mContext.getDrawable(R.drawable.ic_instant_app_badge);
            mCanvas.setBitmap(icon);
            drawProfileBadge(mCanvas, instantBadge);
            mCanvas.setBitmap(null);
        }
        return BitmapInfo.fromBitmap(icon);
    }

    /**
     * Draws without normalization; only adaptive icons get the ShadowGenerator size as scale and a
     * shadow, while any other drawable is drawn at scale 1 with no shadow.
     */
    public Bitmap createShadowedBitmap(Drawable d) {
        boolean isAdaptiveBitmap = (d instanceof ShadowAdaptiveDrawable) ||
                (ConnectivityUtils.IS_AT_LEAST_O && (d instanceof AdaptiveIconDrawable));
        float scale;
        if (isAdaptiveBitmap) {
            scale = ShadowGenerator.getSize(new RectF(0, 0, 0, 0));
        } else {
            scale = 1;
        }
        Bitmap icon = drawToBitmap(d, scale, false);
        if (isAdaptiveBitmap) {
            mCanvas.setBitmap(icon);
            getShadowGenerator().draw(Bitmap.createBitmap(icon), mCanvas);
            mCanvas.setBitmap(null);
        }
        return icon;
    }

    /**
     * Marks the drawable as already normalized, so drawToBitmap draws a BitmapDrawable as it is
     * instead of copying its bitmap first.
     */
    public Bitmap createIconBitmap(Drawable icon, float scale) {
        return drawToBitmap(icon, scale, true);
    }

    public Bitmap addFolderIndicatorWithoutMask(Bitmap bitmap, boolean isWorkspace,
                                                 boolean iconHasMask) {
        return addFolderIndicator(bitmap, isWorkspace, iconHasMask, false);
    }

    /**
     * Adds folder cover indicator to the icon
     *
     * @param isForOreo either to add the indicator for Oreo Adaptive Icon or not
     */
    public Bitmap addFolderIndicator(Bitmap bitmap, boolean isWorkspace,
                                      boolean iconHasMask, boolean isForOreo) {
        // Icons without a mask shape get no indicator and the same bitmap object is returned.
        if (!iconHasMask) return bitmap;
        // Hardware bitmaps cannot be read pixel by pixel, and the dominant-color extraction below
        // needs to read them, so a software ARGB_8888 copy is made first.
        if (ConnectivityUtils.IS_AT_LEAST_O &&
                bitmap.getConfig() == Bitmap.Config.HARDWARE)
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
        Resources resources = mContext.getResources();
        LayerDrawable indicator =
                (LayerDrawable) mContext.getDrawable(R.drawable.ic_folder_cover_indicator);
        // The indicator background layer takes the icon's dominant color so the cover blends with
        // the icon.
        indicator.findDrawableByLayerId(R.id.folder_mask_indicator_bg)
                .setTint(ColorExtractor.getDominantColor(bitmap, 20));

        int indicatorSize = resources.getDimensionPixelSize(R.dimen.cover_badge_icon_size);
        DataStore dataStore = App.getDataStore();
        // When the matching custom flag is on, the badge size is multiplied by the user's icon
        // size factor; for example a 40 px badge with factor 1.5 becomes 60 px, and the int cast
        // drops any fraction.
        if (isWorkspace) {
            if (dataStore.isCustomWorkspaceIconTextColorEnabled()) {
                indicatorSize = (int) (indicatorSize * dataStore.getCustomWorkspaceIconSize());
            }
        } else if (dataStore.isCustomDockIconTextColorEnabled()) {
            indicatorSize = (int) (indicatorSize * dataStore.getCustomDockIconSize());
        }
        // The final bitmap is a fresh square of the icon size, filled by FolderIndicatorTask.
        return CanvasDrawing.createBitmap(mIconBitmapSize, mIconBitmapSize,
                new FolderIndicatorTask(this, isForOreo, bitmap, indicator, indicatorSize));
    }

    /**
     * Draws the icon with its shadow and a badge onto the canvas.
     */
    public void drawItemIcon(Bitmap icon, ItemInfoWithIcon info, Canvas canvas) {
        getShadowGenerator().draw(icon, canvas);
        drawProfileBadge(canvas, new FastBitmapDrawable(info));
    }

    /**
     * Draws the icon with its shadow and a badge onto the canvas.
     */
    public void drawItemIconAt(Bitmap icon, ItemInfoWithIcon info, Canvas canvas) {
        getShadowGenerator().draw(icon, canvas);
        drawProfileBadge(canvas, new FastBitmapDrawable(info));
    }

    /**
     * Adaptive icons are expected to carry their shadow already, so only other icons get one here;
     * the badge fills the bottom-right square, e.g. icon size 192 and badge size 48 give bounds
     * 144,144 to 192,192.
     */
    public void drawLayerBadge(boolean isAdaptiveIcon, Bitmap icon,
                                LayerDrawable badge, int profileBadgeSize, Canvas canvas) {
        if (!isAdaptiveIcon) {
            getShadowGenerator().draw(icon, canvas);
        }
        badge.setBounds(mIconBitmapSize - profileBadgeSize, mIconBitmapSize - profileBadgeSize,
                mIconBitmapSize, mIconBitmapSize);
        badge.draw(canvas);
    }

    /**
     * Adds the {@param badge} to the {@param bitmap} at the bottom right.
     */
    public final void drawProfileBadge(Canvas canvas, Drawable badge) {
        // The badge size comes from resources each call, so the badge is always a bottom-right
        // square measured from mIconBitmapSize, whatever size the canvas bitmap has.
        int badgeSize = mContext.getResources().getDimensionPixelSize(R.dimen.profile_badge_size);
        badge.setBounds(mIconBitmapSize - badgeSize, mIconBitmapSize - badgeSize,
                mIconBitmapSize, mIconBitmapSize);
        badge.draw(canvas);
    }

    /**
     * Creates a normalized bitmap suitable for the all apps view. The bitmap is also visually
     * normalized with other icons and has enough spacing to add shadow.
     * <p>
     * This method is not thread safe.
     */
    public Bitmap createScaledIcon(Drawable icon, int iconAppChangeToken) {
        // Filled by the normalizer with the visible bounds, which ShadowGenerator then uses to cap
        // the scale so the shadow still fits.
        RectF iconBounds = new RectF();
        float[] scale = new float[1];
        // Taking the smaller of the two scales keeps the icon both visually normalized and small
        // enough for its shadow.
        return createIconBitmap(normalizeIcon(icon, iconBounds, scale, false),
                Math.min(scale[0], ShadowGenerator.getSize(iconBounds)));
    }

    public BitmapInfo getIconInfo(ShortcutInfo shortcut, boolean badged) {
        return loadIconInfo(shortcut, badged, null);
    }

    /**
     * Returns null when the package's resources cannot be loaded, are null, or the drawable lookup
     * throws; the icon is drawn at mIconDpi and treated as the current user's.
     */
    public BitmapInfo loadShortcutIcon(Intent.ShortcutIconResource res) {
        try {
            Resources resources = mPackageManager.getResourcesForApplication(res.packageName);
            if (resources != null) {
                @SuppressWarnings("deprecation")
                final Drawable d = resources.getDrawableForDensity(
                        resources.getIdentifier(res.resourceName, null, null),
                        mIconDpi);
                return createIconInfo(d, Process.myUserHandle(), 0);
            }
        } catch (Exception e) {
            // Icon not found
        }
        return null;
    }

    public ItemInfoWithIcon getBadgedItemInfo(ShortcutInfo shortcut, IconCache cache) {
        ComponentName cn = shortcut.getComponentName();
        // Only a shortcut whose package equals the whitelisted package string may name another
        // package through the badge_package extra; every other shortcut is badged with its own
        // package.
        String targetPkg = (mContext.getString(
                R.string.shortcutinfocompat_badgepkg_whitelist)).equals(shortcut.getPackageName()) &&
                shortcut.shortcutInfo.getExtras() != null &&
                shortcut.shortcutInfo.getExtras().containsKey("badge_package") ?
                shortcut.shortcutInfo.getExtras().getString("badge_package") :
                shortcut.getPackageName();
        boolean hasBadgedPackageName = !targetPkg.equals(shortcut.getPackageName());
        // First try to load the badge from the Icon cache.
        if (cn != null && !hasBadgedPackageName) {
            AppInfoItem info = new AppInfoItem();
            info.user = shortcut.getUser();
            info.componentName = cn;
            info.intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn);
            cache.cacheAppInfo(info, false);
            return info;
        } else { // Load the badge from package name
            PackageItem packageItem = new PackageItem(targetPkg);
            cache.cacheShortcut(packageItem, false);
            return packageItem;
        }
    }

    /**
     * Source order is the shortcut icon provider, then the supplier, then the default icon; a
     * non-null supplier bitmap is returned only resized and never badged.
     */
    public BitmapInfo loadIconInfo(ShortcutInfo shortcut, boolean badged, BitmapSupplier<Bitmap> supplier) {
        android.graphics.drawable.Drawable unbadgedDrawable = ShortcutIconProvider.getInstance(mContext).getShortcutIcon(shortcut, mIconDpi);
        IconCache cache = LauncherAppState.getInstance(mContext).iconCache;

        Bitmap unbadgedBitmap;

        if (unbadgedDrawable != null) {
            unbadgedBitmap = createScaledIcon(unbadgedDrawable, 0);
        } else if (supplier != null) {
            Bitmap bitmap = supplier.get();
            if (bitmap != null) {
                return wrapBitmap(bitmap);
            }
            // The supplier gave nothing, so the default icon is used and badging goes on below.
            unbadgedBitmap = cache.getDefaultIcon(Process.myUserHandle()).icon;
        } else {
            unbadgedBitmap = cache.getDefaultIcon(Process.myUserHandle()).icon;
        }

        BitmapInfo info = new BitmapInfo();
        if (!badged) {
            // Unbadged icons take the theme accent color rather than a color taken from the icon.
            info.color = LauncherThemeUtils.getAccentColor(mContext);
            info.icon = unbadgedBitmap;
            return info;
        }

        // Badged icons take the color of the badge's source item and are composed by
        // BitmapDrawCallback onto a new icon-size bitmap.
        ItemInfoWithIcon itemInfo = getBadgedItemInfo(shortcut, cache);
        info.color = itemInfo.iconColor;
        info.icon = CanvasDrawing.createBitmap(mIconBitmapSize, mIconBitmapSize,
                new BitmapDrawCallback(this, unbadgedBitmap, itemInfo));
        return info;
    }

    /**
     * Draws the drawable, scaled by {@code scale}, into a new square ARGB_8888 bitmap of the
     * icon bitmap size.
     */
    public Bitmap drawToBitmap(Drawable icon, float scale, boolean normalized) {
        int width = mIconBitmapSize;
        int height = mIconBitmapSize;

        // PaintDrawables have no size of their own, so they are told to fill the whole icon
        // square.
        if (icon instanceof PaintDrawable) {
            PaintDrawable painter = (PaintDrawable) icon;
            painter.setIntrinsicWidth(width);
            painter.setIntrinsicHeight(height);
        } else if (icon instanceof BitmapDrawable) {
            // Ensure the bitmap has a density.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Unnormalized bitmaps are drawn from a mutable ARGB_8888 copy, so the caller's bitmap
            // is never drawn onto or altered.
            if (!normalized && bitmap != null) {
                bitmap = bitmapDrawable.getBitmap()
                        .copy(Bitmap.Config.ARGB_8888, true);
                icon = new BitmapDrawable(mContext.getResources(), bitmap);
            }
            if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                bitmapDrawable.setTargetDensity(mContext.getResources().getDisplayMetrics());
            }
        }
        int sourceWidth = icon.getIntrinsicWidth();
        int sourceHeight = icon.getIntrinsicHeight();

        // Keeps the aspect ratio inside the square; e.g. a 200x100 source with icon size 192 gives
        // ratio 2, so height becomes 96, width stays 192, and below left is 0 and top is 48. A
        // source with no intrinsic size fills the square.
        if (sourceWidth > 0 && sourceHeight > 0) {
            // Scale the icon proportionally to the icon dimensions
            final float ratio = (float) sourceWidth / sourceHeight;
            if (sourceWidth > sourceHeight) {
                height = (int) (width / ratio);
            } else if (sourceHeight > sourceWidth) {
                width = (int) (height * ratio);
            }
        }

        // The output bitmap always has the full icon bitmap size
        int textureWidth = mIconBitmapSize;
        int textureHeight = mIconBitmapSize;

        final Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight,
                Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);

        final int left = (textureWidth - width) / 2;
        final int top = (textureHeight - height) / 2;

        // Bounds are saved and put back after drawing because the drawable may be shared with
        // other views.
        mOldBounds.set(icon.getBounds());
        if ((icon instanceof ShadowAdaptiveDrawable) ||
                (ConnectivityUtils.IS_AT_LEAST_O && (icon instanceof AdaptiveIconDrawable))) {
            // Adaptive icons are inset evenly on all sides by the larger of a small size-based
            // margin and the centering offset, keeping them square even when the aspect math above
            // made width and height differ.
            int adaptiveIconSize = Math.max(
                    (int) Math.ceil(textureWidth * 0.010416667f),
                    Math.max(left, top));
            icon.setBounds(adaptiveIconSize, adaptiveIconSize,
                    Math.max(width, height) - adaptiveIconSize,
                    Math.max(width, height) - adaptiveIconSize);
        } else {
            icon.setBounds(left, top, left + width, top + height);
        }
        mCanvas.save();
        // Scaling about the bitmap center shrinks or grows the icon without moving it off center.
        mCanvas.scale(scale, scale, textureWidth / 2, textureHeight / 2);
        icon.draw(mCanvas);
        mCanvas.restore();
        icon.setBounds(mOldBounds);
        mCanvas.setBitmap(null);

        return bitmap;
    }

    public BitmapInfo wrapBitmap(Bitmap bitmap) {
        // A bitmap already at the icon size is wrapped without copying; any other size is redrawn
        // into a new icon-size bitmap at scale 1.
        if (mIconBitmapSize == bitmap.getWidth() && mIconBitmapSize == bitmap.getHeight()) {
            return BitmapInfo.fromBitmap(bitmap);
        }
        return BitmapInfo.fromBitmap(drawToBitmap(new BitmapDrawable(mContext.getResources(),
                bitmap), 1f, true));
    }

    /**
     * Pushes this factory onto the pool head; callers must not use it afterwards, as obtain may
     * hand it to someone else.
     */
    public void recycle() {
        synchronized (sPoolLock) {
            mBackgroundColor = Color.WHITE;
            mNextInPool = sPool;
            sPool = this;
        }
    }

    @Override
    public void close() {
        recycle();
    }

    /**
     * A normalized icon is the original icon scaled and clipped to fit inside a masking shape.
     *
     * @param icon                 Original drawable
     * @param outBounds            Output parameter for the bounds of the resulting normalized
     *                             drawable
     * @param scale                Output parameter for the scale that was applied to the icon
     * @param wrapAdaptiveDrawable If true, an icon that does not match the icon shape is wrapped
     *                             into a {@link ShadowAdaptiveDrawable} of that shape
     * @return A drawable with all elements normalized.
     */
    public Drawable normalizeIcon(
            Drawable icon, RectF outBounds, float[] scale, boolean wrapAdaptiveDrawable) {
        // A ShadowAdaptiveDrawable is already shaped, so only its scale is measured, against its
        // own path, and it is returned unchanged.
        if (icon instanceof ShadowAdaptiveDrawable) {
            scale[0] = getIconNormalizer().getScale(icon, outBounds,
                    ((ShadowAdaptiveDrawable) icon).getPathSize(), new boolean[1]);
            return icon;
        }
        float iconNormalizeScale;
        if (wrapAdaptiveDrawable) {
            boolean[] outShape = new boolean[1];
            // The user's chosen icon shape is parsed from path data on each call and used both to
            // test the icon and to clip any wrapper made here.
            Path iconShapePath = PathParser.createPathFromPathData(App.getDataStore().getIconShape());
            iconNormalizeScale = getIconNormalizer().getScale(icon, outBounds,
                    iconShapePath, outShape);
            // outShape stays false when the icon does not already match the shape, which is when
            // it gets wrapped.
            if (!outShape[0]) {
                // Adaptive icons keep their own layers and only get the user's shape.
                if (ConnectivityUtils.IS_AT_LEAST_O && icon instanceof AdaptiveIconDrawable) {
                    Drawable bg = ((AdaptiveIconDrawable) icon).getBackground();
                    Drawable fg = ((AdaptiveIconDrawable) icon).getForeground();
                    icon = new ShadowAdaptiveDrawable(bg, fg, iconShapePath);
                } else {
                    // A legacy icon is placed into a FixedScaleDrawable, taking over its callback
                    // so invalidations reach the wrapper.
                    FixedScaleDrawable fixedScaleDrawable = new FixedScaleDrawable();
                    Drawable oldDrawable = fixedScaleDrawable.mDrawable;
                    if (oldDrawable != null) {
                        oldDrawable.setCallback(null);
                    }
                    fixedScaleDrawable.mDrawable = icon;
                    if (icon != null) {
                        icon.setCallback(fixedScaleDrawable);
                    }
                    float height = fixedScaleDrawable.getIntrinsicHeight();
                    float width = fixedScaleDrawable.getIntrinsicWidth();
                    // Shrink the legacy icon so it fits inside the shaped background
                    float fixedScale = iconNormalizeScale * 0.46669f;
                    fixedScaleDrawable.mScaleX = fixedScale;
                    fixedScaleDrawable.mScaleY = fixedScale;
                    // Icon is not square, need to restrain the minimum edge rather than scale
                    if (height > width && width > 0) {
                        fixedScaleDrawable.mScaleX = width / height * fixedScale;
                    } else if (width > height && height > 0) {
                        fixedScaleDrawable.mScaleY = height / width * fixedScaleDrawable.mScaleY;
                    }
                    // wrap into adaptive icon
                    icon = new ShadowAdaptiveDrawable(
                            new ColorDrawable(mBackgroundColor), fixedScaleDrawable, iconShapePath);
                }
                // The wrapped drawable differs in shape and content from the input, so its scale
                // is measured again with no shape path.
                iconNormalizeScale = getIconNormalizer().getScale(icon, outBounds, null, null);
            }
        } else {
            // Without wrapping, only the scale is measured; outBounds may be null when the caller
            // needs no bounds.
            iconNormalizeScale = getIconNormalizer().getScale(icon, outBounds, null, null);
        }
        scale[0] = iconNormalizeScale;
        return icon;
    }

    /**
     * Reports the bitmap width as both intrinsic dimensions, so a drawable made from a square icon
     * bitmap is always measured as a square by badging code, with no density scaling since it has
     * no Resources.
     */
    public static class SquareBitmapDrawable extends BitmapDrawable {

        public SquareBitmapDrawable(Bitmap b) {
            super((Resources) null, b);
        }

        @Override
        public int getIntrinsicHeight() {
            return getBitmap().getWidth();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBitmap().getWidth();
        }
    }
}
