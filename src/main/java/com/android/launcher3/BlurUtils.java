package com.android.launcher3;

/**
 * Icon-pack support.
 */
public class BlurUtils {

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
}
