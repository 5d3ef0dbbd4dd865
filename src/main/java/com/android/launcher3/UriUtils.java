package com.android.launcher3;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import projekt.launcher.App;

/**
 * Wallpaper helpers.
 */
public final class UriUtils {

    /** True when the current wallpaper is a live wallpaper, i.e. it has a wallpaper service. */
    public static boolean isLiveWallpaper(Context context) {
        // Null info means a still image rather than a wallpaper service.
        return WallpaperManager.getInstance(context).getWallpaperInfo() != null;
    }

    /** True when the system reports the colours of the wallpaper (Android 8.1 and later). */
    public static boolean isWallpaperColorAvailable() {
        // getWallpaperColors needs API 27 (8.1); check this before calling getWallpaperColors.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    /** The primary, secondary and tertiary colours of the home wallpaper, those it has. */
    public static int[] getWallpaperColors(Context context) {
        // FLAG_SYSTEM picks the home screen wallpaper, not the lock screen one; null when the
        // colours are not known.
        WallpaperColors colors = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        if (colors == null) {
            return new int[0];
        }
        // Secondary and tertiary may be null; the present ones are packed in order with no gaps,
        // so primary plus tertiary gives a length-2 array.
        Color[] all = {colors.getPrimaryColor(), colors.getSecondaryColor(), colors.getTertiaryColor()};
        int count = 0;
        int[] result = new int[all.length];
        for (Color color : all) {
            if (color != null) {
                result[count++] = color.toArgb();
            }
        }
        return java.util.Arrays.copyOf(result, count);
    }

    /** The current static wallpaper as a bitmap, or null when it cannot be read. */
    public static Bitmap getWallpaperBitmap(Context context) {
        try {
            Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
            // A drawable that is not a bitmap gives null instead of being drawn into one.
            return wallpaper instanceof BitmapDrawable ? ((BitmapDrawable) wallpaper).getBitmap() : null;
        } catch (SecurityException e) {
            // Reading the wallpaper needs the storage permission on some versions.
            return null;
        }
    }

    /**
     * True when the launcher can read the wallpaper image that a blur is made from (a still
     * wallpaper, readable with the storage permission).
     */
    public static boolean isBlurSupported() {
        return getWallpaperBitmap(App.getContext()) != null;
    }

    /** The display name of a picked document, or the last segment of its path. */
    public static String getFileName(Context context, Uri uri) {
        // try-with-resources closes the cursor and accepts a null one.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Used when the provider gives no row.
        return uri.getLastPathSegment();
    }

    /** The file path ("_data" column) of the row that the uri and selection name, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        // Any runtime error from the provider counts as no path, as does an empty cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"},
                selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // a provider without a data column gives no path
        }
        return null;
    }

    /** True when the wallpaper is a still image that the launcher may read. */
    public static boolean isWallpaperAvailable() {
        Context context = App.getContext();
        return !isLiveWallpaper(context) && getWallpaperBitmap(context) != null;
    }

    /**
     * Blurs the bitmap in place: three box blurs across and down, of a radius that grows with the
     * strength (0 to 100), come close to a Gaussian blur.
     */
    public static void blurWallpaper(Context context, Bitmap bitmap, int strength) {
        // Strength 100 gives radius 25, a 51-pixel box; strengths below 8 all give radius 1.
        int radius = Math.max(1, strength / 4);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each blurRows call writes its output transposed, so the second call of a pass blurs the
        // columns and writes back in row order.
        int[] pixels = new int[width * height];
        int[] transposed = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three passes of the pair: the repeated box blur is what comes close to a Gaussian.
        for (int pass = 0; pass < 3; pass++) {
            blurRows(pixels, transposed, width, height, radius);
            blurRows(transposed, pixels, height, width, radius);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** Blurs each row of in (width x height) with a running box and writes it transposed to out. */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        // The window is 2r+1 pixels wide; radius 2 averages 5.
        int size = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int[] sums = new int[4];
            // Fills the window for x = 0; indices outside the row repeat its first or last pixel,
            // so the edges are clamped.
            for (int i = -radius; i <= radius; i++) {
                add(sums, in[row + Math.max(0, Math.min(i, width - 1))], 1);
            }
            for (int x = 0; x < width; x++) {
                // Each channel sum stays at most 255 times size, so each average fits its byte;
                // alpha goes back to the top byte.
                out[x * height + y] = (sums[0] / size) << 24 | (sums[1] / size) << 16
                        | (sums[2] / size) << 8 | sums[3] / size;
                // Slides the window one pixel: drop x-r, add x+r+1, both clamped to the row.
                add(sums, in[row + Math.max(0, x - radius)], -1);
                add(sums, in[row + Math.min(width - 1, x + radius + 1)], 1);
            }
        }
    }

    private static void add(int[] sums, int pixel, int sign) {
        // The unsigned shift keeps alpha 0 to 255; the other channels are masked to one byte.
        sums[0] += sign * (pixel >>> 24);
        sums[1] += sign * (pixel >> 16 & 0xFF);
        sums[2] += sign * (pixel >> 8 & 0xFF);
        sums[3] += sign * (pixel & 0xFF);
    }
}
