package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Icon-pack support.
 */
public class IconPackUtils {

    /** The intent actions that icon packs answer to, so that launchers can find them. */
    public static final String[] ACTIONS = {
            "com.novalauncher.THEME",
            "org.adw.launcher.THEMES",
            "org.adw.launcher.icons.ACTION_PICK_ICON",
            "com.anddoes.launcher.THEME",
            "com.teslacoilsw.launcher.THEME",
            "com.gau.go.launcherex.theme",
            "com.fede.launcher.THEME_ICONPACK",
            "com.dlto.atom.launcher.THEME"
    };

    /** Draws the drawable, at its own size, into a new bitmap. */
    public static Bitmap toBitmap(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, and createBitmap rejects a width or height
        // below 1. The floor of 1 turns such a drawable into a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        // Bounds must be set before draw(), or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
