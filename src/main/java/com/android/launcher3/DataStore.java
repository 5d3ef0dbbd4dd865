/*
 * Reads and writes the launcher's settings in one private SharedPreferences file and turns stored
 * strings, booleans and integers into the typed values other launcher code uses. Many getters
 * follow a gate pattern: a toggle or master boolean decides whether the stored value is read, and
 * otherwise a fixed fallback such as -1, 1.0f or 100 comes back, so switching a toggle off hides a
 * stored value without erasing it. Percentage integers become float multipliers, and string codes
 * map onto LockScreenMode and StatusBarMode. Some defaults come from the context, such as theme
 * colors, the accent color, the system icon mask and the device country, and one comes from the
 * shared InvariantDeviceProfile. Setters write through an editor and commit synchronously.
 */
package com.android.launcher3;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import projekt.launcher.R;

public final class DataStore {
    /**
     * Kept for resource, system-service and theme lookups that supply defaults, not only for
     * opening the preferences.
     */
    public final Context context;
    /**
     * Opened once in the constructor; every getter and setter here reads or writes this same file,
     * which is also the file getPreferences returns.
     */
    public final SharedPreferences prefs;

    /**
     * Opens the same private preferences file as the constructor, for callers that have no
     * DataStore instance. A null context throws instead of returning.
     */
    public static final SharedPreferences getPreferences(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026RENCES_KEY, MODE_PRIVATE)");
            return sharedPreferences;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public DataStore(Context context) {
        if (context != null) {
            this.context = context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026RENCES_KEY, MODE_PRIVATE)");
            this.prefs = sharedPreferences;
            return;
        }
        // checkNotNullParameter throws for the null context, so the throw after it is never
        // reached and no field is left unset.
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    public final boolean isSearchBarColored() {
        return this.prefs.getBoolean("pref_show_search_bar_colored_g", false);
    }

    public final boolean isSearchBarOriginalColored() {
        return this.prefs.getBoolean("pref_show_search_bar_original_g", false);
    }

    public final boolean isDrawIconBackShape() {
        return this.prefs.getBoolean("pref_draw_icon_back_shape", false);
    }

    public final boolean isCustomDockIconTextColorEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_dock_icon_text_color", false);
    }

    public final int getDockBackgroundColor() {
        // Returns -1 both when the toggle is off and when it is on but no color was stored, so
        // callers cannot tell those cases apart.
        return this.prefs.getBoolean("pref_dock_background_color_toggle", false) ? this.prefs.getInt("pref_dock_background_color", -1) : -1;
    }

    public final int getCustomFolderIconTextColor() {
        return this.prefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false) ? this.prefs.getInt("pref_custom_folder_icon_text_color", -1) : -1;
    }

    public final float getCustomFolderIconTextScale() {
        // The scale is stored as a whole percentage: a stored 85 gives 0.85f, while an unset value
        // gives 100 / 100 = 1.0f, and disabled folder tweaks also give 1.0f.
        return isCustomFolderTweaksEnabled() ? ((float) this.prefs.getInt("pref_custom_folder_icon_text_scale", 100)) / 100.0f : 1.0f;
    }

    public final float getCustomFolderIconSize() {
        // Gated by the same folder-tweaks flag as the text scale, so one switch restores both to
        // 1.0f.
        return isCustomFolderTweaksEnabled() ? ((float) this.prefs.getInt("pref_custom_folder_icon_size", 100)) / 100.0f : 1.0f;
    }

    public final boolean isCustomWorkspaceIconTextColorEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_workspace_icon_text_color", false);
    }

    public final int getGlowOverflow() {
        // Unlike the scale getters, the raw integer is returned undivided: 100 when enabled but
        // unset, and -1 when gradient glow is off.
        return isCustomGradientGlowEnabled() ? this.prefs.getInt("pref_glow_overflow", 100) : -1;
    }

    public final float getCustomWorkspaceIconSize() {
        // The workspace icon size is gated by the workspace text-color enable flag, the same flag
        // that gates getCustomWorkspaceIconTextScale.
        return isCustomWorkspaceIconTextColorEnabled() ? ((float) this.prefs.getInt("pref_custom_workspace_icon_size", 100)) / 100.0f : 1.0f;
    }

    public final boolean isWallpaperDimmerEnabled() {
        return this.prefs.getBoolean("wallpaper_dimmer_toggle", false);
    }

    public final String getDefaultIconShape() {
        // getIdentifier returns 0 when the android package has no string resource of that name,
        // and then the app's own round shape path string is used instead.
        int identifier = this.context.getResources().getIdentifier("config_icon_mask", "string", "android");
        String string = this.context.getString(identifier == 0 ? R.string.round_icon_shape_path : identifier);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
        return string;
    }

    public final boolean isCustomGradientGlowEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_gradient_glow", false);
    }

    public final String getTemperatureUnit() {
        // ContextCompat.getSystemService can return null, in which case the country code stays
        // null.
        TelephonyManager telephonyManager = ContextCompat.getSystemService(this.context, TelephonyManager.class);
        String networkCountryIso = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
        // Only an empty, non-null code falls back to the default locale's country; a null code
        // goes straight to the comparison, where equalsIgnoreCase(null) is false and Celsius
        // becomes the default.
        if (networkCountryIso != null && networkCountryIso.length() == 0) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            networkCountryIso = locale.getCountry();
            Intrinsics.checkNotNullExpressionValue(networkCountryIso, "Locale.getDefault().country");
        }
        // The country only chooses the default: a stored pref_temperature_unit always wins. With
        // no stored value, a code of "us" yields use_fahrenheit and "de" yields use_celsius.
        Locale locale2 = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale2, "Locale.US");
        // The network country code is reported in lower case
        String string = this.prefs.getString("pref_temperature_unit", locale2.getCountry().equalsIgnoreCase(networkCountryIso) ? "use_fahrenheit" : "use_celsius");
        // A null result throws here instead of being returned, so callers always receive a
        // non-null string.
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return string;
    }

    public final boolean isFolderMultipleLinesEnabled() {
        // Both the folder-tweaks flag and the line flag must be true; either one false gives
        // false.
        return isCustomFolderTweaksEnabled() ? this.prefs.getBoolean("pref_enable_icon_multiple_lines_folder", false) : false;
    }

    public final void setDrawerFolders(String value) {
        if (value != null) {
            SharedPreferences.Editor edit = this.prefs.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            edit.putString("drawer_folders", value);
            // commit writes synchronously on the calling thread, so the new value is on disk
            // before the method returns; its boolean result is not checked.
            edit.commit();
            return;
        }
        Intrinsics.checkNotNullParameter(null, "value");
        throw null;
    }

    public final int getGradientTopGlowColor() {
        // Returns -1 when gradient glow is off or when no top color was stored.
        return isCustomGradientGlowEnabled() ? this.prefs.getInt("pref_enable_custom_gradient_top_glow_color", -1) : -1;
    }

    public final float getCustomIconSize() {
        return isCustomIconTextColorEnabled() ? ((float) this.prefs.getInt("pref_custom_icon_size", 100)) / 100.0f : 1.0f;
    }

    public final int getCustomDrawerBackgroundColor() {
        return isCustomDrawerBackgroundEnabled() ? this.prefs.getInt("pref_custom_drawer_background_color", -1) : -1;
    }

    public final LockScreenMode getLockScreenMode() {
        // DEVICE_ADMIN is both the stored default and the result for any unrecognized value.
        LockScreenMode lockScreenMode = LockScreenMode.DEVICE_ADMIN;
        String string = this.prefs.getString("pref_lock_screen_mode", "screen_lock_device_admin");
        boolean isDeviceAdmin = Intrinsics.areEqual(string, "screen_lock_device_admin");
        if (!isDeviceAdmin) {
            if (Intrinsics.areEqual(string, "screen_lock_accessibility")) {
                lockScreenMode = LockScreenMode.ACCESSIBILITY;
            } else if (Intrinsics.areEqual(string, "screen_lock_rooted")) {
                lockScreenMode = LockScreenMode.ROOT;
            } else {
                // An unrecognized code is logged under the Preferences tag and its key is passed
                // to removePreference, yet this call still returns DEVICE_ADMIN.
                PrefsEditorHelper.logError("Screen lock mode {", string, "} not supported", "Preferences");
                PrefsEditorHelper.removePreference(this.prefs, "editor", "pref_lock_screen_mode");
            }
        }
        return lockScreenMode;
    }

    public final float getCustomDockIconTextScale() {
        return isCustomDockIconTextColorEnabled() ? ((float) this.prefs.getInt("pref_custom_dock_icon_text_scale", 100)) / 100.0f : 1.0f;
    }

    public final int getDrawerScrollIndicator() {
        // The accent color serves both as the result when the toggle is off and as the default
        // when it is on but unset; Java evaluates that default argument before getInt, so the
        // accent lookup runs on every call.
        return this.prefs.getBoolean("pref_drawer_scroll_indicator_toggle", false) ? this.prefs.getInt("pref_drawer_scroll_indicator", LauncherThemeUtils.getAccentColor(this.context)) : LauncherThemeUtils.getAccentColor(this.context);
    }

    public final float getCustomIconTextScale() {
        // Gated by the icon text-color enable flag, like getCustomIconSize; a stored 120 gives
        // 1.2f.
        return isCustomIconTextColorEnabled() ? ((float) this.prefs.getInt("pref_custom_icon_text_scale", 100)) / 100.0f : 1.0f;
    }

    public final float getCustomDockIconSize() {
        // Shares the dock text-color enable flag with getCustomDockIconTextScale, so both fall
        // back to 1.0f together.
        return isCustomDockIconTextColorEnabled() ? ((float) this.prefs.getInt("pref_custom_dock_icon_size", 100)) / 100.0f : 1.0f;
    }

    public final int getDockIndicatorColor() {
        return this.prefs.getBoolean("pref_dock_indicator_color_toggle", false) ? this.prefs.getInt("pref_dock_indicator_color", -1) : -1;
    }

    public final int getGradientBottomGlowColor() {
        return isCustomGradientGlowEnabled() ? this.prefs.getInt("pref_enable_custom_gradient_bottom_glow_color", -1) : -1;
    }

    public final boolean isDrawerSearchBarShown() {
        // Defaults to shown when the key has never been written.
        return this.prefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    public final String getSwipeUpAction() {
        // The non-null default means a missing key yields all_apps; only a stored null reaches the
        // throw.
        String string = this.prefs.getString("pref_swipe_up_action", "all_apps");
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return string;
    }

    public final String getTwoFingerUpPackage() {
        // Returns an empty string rather than null when no package was chosen.
        return this.prefs.getString("pref_two_finger_swipe_up_package", "");
    }

    public final boolean isSmartspaceEventsShown() {
        return this.prefs.getBoolean("pref_smartspace_show_events", false);
    }

    public final int getWorkspaceQsbColor() {
        // With the toggle on, the stored color or -1 is returned; with it off, the workspace
        // reuses the theme-based dock color.
        if (this.prefs.getBoolean("pref_workspace_qsb_color_toggle", false)) {
            return this.prefs.getInt("pref_workspace_qsb_color", -1);
        }
        return getDockQsbColor();
    }

    public final int getDockQsbColor() {
        // The dock's QSB background, and the workspace's with no custom color, follows the theme
        // preference's ordinal.
        // Reordering that enum's constants changes which color each theme gets, and an ordinal
        // above 3 throws.
        switch (LauncherThemeUtils.getThemePreference(this.context).ordinal()) {
            case 0:
                return ContextCompat.getColor(this.context, R.color.qsb_background_hotseat_default);
            case 1:
                return ContextCompat.getColor(this.context, R.color.qsb_background_hotseat_dark);
            case 2:
                return ContextCompat.getColor(this.context, R.color.qsb_background_hotseat_black);
            case 3:
                return ContextCompat.getColor(this.context, R.color.qsb_background_hotseat_transparent);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final float getCustomWorkspaceIconTextScale() {
        return isCustomWorkspaceIconTextColorEnabled() ? ((float) this.prefs.getInt("pref_custom_workspace_icon_text_scale", 100)) / 100.0f : 1.0f;
    }

    public final Set<String> getLockedApps() {
        // A new empty LinkedHashSet is built for each call as the default, so a missing key yields
        // an empty set rather than null.
        Set<String> stringSet = this.prefs.getStringSet("locked_apps", new LinkedHashSet<>());
        if (stringSet == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return stringSet;
    }

    public final int getSmartspaceColor() {
        return this.prefs.getBoolean("pref_smartspace_color_toggle", false) ? this.prefs.getInt("pref_smartspace_color", -1) : -1;
    }

    public final String getWeatherLocation() {
        // Returns null when no location was stored, unlike getTwoFingerUpPackage, which returns an
        // empty string.
        return this.prefs.getString("pref_weather_owm_location", null);
    }

    public final int getFolderBackgroundColor() {
        return this.prefs.getBoolean("pref_folder_background_color_toggle", false) ? this.prefs.getInt("pref_folder_background_color", -1) : -1;
    }

    public final StatusBarMode getStatusNavigationBars() {
        // DISABLED is returned for the default show_both code and for any unrecognized code.
        StatusBarMode statusBarMode = StatusBarMode.DISABLED;
        String string = this.prefs.getString("status_navigation_bars", "show_both");
        // The mapping runs hide_both to ENABLED, sb_only to HIDE_NAVIGATION_BAR and nav_only to
        // HIDE_STATUS_BAR.
        if (!Intrinsics.areEqual(string, "show_both")) {
            if (Intrinsics.areEqual(string, "hide_both")) {
                statusBarMode = StatusBarMode.ENABLED;
            } else if (Intrinsics.areEqual(string, "sb_only")) {
                statusBarMode = StatusBarMode.HIDE_NAVIGATION_BAR;
            } else if (Intrinsics.areEqual(string, "nav_only")) {
                statusBarMode = StatusBarMode.HIDE_STATUS_BAR;
            } else {
                // An unknown code is logged and its key passed to removePreference, while this
                // call still returns DISABLED.
                PrefsEditorHelper.logError("Immersive mode ", string, " not supported", "Preferences");
                PrefsEditorHelper.removePreference(this.prefs, "editor", "status_navigation_bars");
            }
        }
        return statusBarMode;
    }

    public final boolean isMinusOneEnabled() {
        // Defaults to true when the key is absent.
        return this.prefs.getBoolean("pref_enable_minus_one", true);
    }

    public final boolean isSesameSearchEnabled() {
        return this.prefs.getBoolean("pref_enable_sesame_search", false);
    }

    public final int getDrawerQsbColor() {
        int colorRes;
        Context context;
        if (this.prefs.getBoolean("pref_drawer_qsb_color_toggle", false)) {
            return this.prefs.getInt("pref_drawer_qsb_color", -1);
        }
        // Uses the same ordinal-to-color table as getDockQsbColor, including the exception for
        // ordinals above 3, but behind the drawer's own toggle.
        switch (LauncherThemeUtils.getThemePreference(this.context).ordinal()) {
            case 0:
                context = this.context;
                colorRes = R.color.qsb_background_hotseat_default;
                break;
            case 1:
                context = this.context;
                colorRes = R.color.qsb_background_hotseat_dark;
                break;
            case 2:
                context = this.context;
                colorRes = R.color.qsb_background_hotseat_black;
                break;
            case 3:
                context = this.context;
                colorRes = R.color.qsb_background_hotseat_transparent;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return ContextCompat.getColor(context, colorRes);
    }

    public final boolean isDockSearchBarShown() {
        return this.prefs.getBoolean("pref_show_dock_search_bar", true);
    }

    public final int getDrawerColumns() {
        // The default column count is evaluated before getInt, so LauncherAppState must already
        // exist even when a value is stored.
        return this.prefs.getInt("pref_drawer_columns", getInvariantDeviceProfile().allAppsColumns);
    }

    public final int getDockHeight() {
        // Both an off toggle and an unset height give 100.
        return this.prefs.getBoolean("dock_height_toggle", false) ? this.prefs.getInt("dock_height", 100) : 100;
    }

    public final boolean isCustomFolderTweaksEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_folder_tweaks", false);
    }

    public final int getDrawerOpacity() {
        // Gives 100 when the custom drawer background is on but no level was stored, and -1 when
        // it is off.
        return isCustomDrawerBackgroundEnabled() ? this.prefs.getInt("pref_drawer_opacity_level", 100) : -1;
    }

    public final void setFontName(String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        // A null value removes the key, because SharedPreferences treats a null string put as a
        // removal.
        edit.putString("pref_font_name", value);
        edit.commit();
    }

    public final boolean isCustomDockIconTextColorToggled() {
        return this.prefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false);
    }

    public final int getCustomDockIconTextColor() {
        // Gated by its own toggle key, separate from the dock text-color enable flag that gates
        // size and scale.
        return isCustomDockIconTextColorToggled() ? this.prefs.getInt("pref_custom_dock_icon_text_color", -1) : -1;
    }

    public final Set<String> getCalendarEvents() {
        // Like getLockedApps, a missing key yields a fresh empty set, and a null result throws.
        Set<String> stringSet = this.prefs.getStringSet("pref_calendar_events_values", new LinkedHashSet<>());
        if (stringSet == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return stringSet;
    }

    public final String getIconShape() {
        String overrideIconShape = getOverrideIconShape();
        // An empty override, including one cleared by the validation in getOverrideIconShape,
        // falls back to the system or built-in default shape.
        return overrideIconShape.length() == 0 ? getDefaultIconShape() : overrideIconShape;
    }

    public final InvariantDeviceProfile getInvariantDeviceProfile() {
        // getInstanceNoCreate does not build the state; if it returns null, the check throws, so
        // callers such as getDrawerColumns depend on the app state being created earlier.
        LauncherAppState launcherAppState = LauncherAppState.getInstanceNoCreate();
        Intrinsics.checkNotNullExpressionValue(launcherAppState, "LauncherAppState.getInstanceNoCreate()");
        InvariantDeviceProfile invariantDeviceProfile = launcherAppState.invariantDeviceProfile;
        Intrinsics.checkNotNullExpressionValue(invariantDeviceProfile, "LauncherAppState.getInst\u2026().invariantDeviceProfile");
        return invariantDeviceProfile;
    }

    public final File getFontFile() {
        // The path is stored as a string and wrapped in a File without checking that the file
        // exists.
        String string = this.prefs.getString("pref_font_path", null);
        if (string != null) {
            return new File(string);
        }
        return null;
    }

    public final boolean isCustomDrawerBackgroundEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_drawer_background", false);
    }

    public final boolean isDrawerLabelEnabled() {
        // Labels default to shown: the stored flag is consulted only when the icon text-color
        // enable flag is on.
        return isCustomIconTextColorEnabled() ? this.prefs.getBoolean("pref_enable_app_drawer_label_label", true) : true;
    }

    public final boolean isCustomIconTextColorEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_icon_text_color", false);
    }

    public final boolean isDockEnabled() {
        return this.prefs.getBoolean("pages_enable_dock", true);
    }

    public final void setFontFile(File file) {
        SharedPreferences.Editor edit = this.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        // A null file removes the path, so getFontFile returns null afterwards.
        if (file != null) {
            edit.putString("pref_font_path", file.getAbsolutePath());
        } else {
            edit.remove("pref_font_path");
        }
        edit.commit();
    }

    public final int getGiconQsbColor() {
        // Shares the workspace QSB toggle but reads its own color key; with the toggle off, the
        // accent color is returned if the search bar is colored, and -1 otherwise.
        if (this.prefs.getBoolean("pref_workspace_qsb_color_toggle", false)) {
            return this.prefs.getInt("pref_gicon_qsb_color", -1);
        }
        if (isSearchBarColored()) {
            return LauncherThemeUtils.getAccentColor(this.context);
        }
        return -1;
    }

    public final int getGiconQsbDrawerColor() {
        // Mirrors getGiconQsbColor, but uses the drawer QSB toggle and the drawer color key.
        if (this.prefs.getBoolean("pref_drawer_qsb_color_toggle", false)) {
            return this.prefs.getInt("pref_gicon_qsb_drawer_color", -1);
        }
        if (isSearchBarColored()) {
            return LauncherThemeUtils.getAccentColor(this.context);
        }
        return -1;
    }

    public final boolean isDockIconTextEnabled() {
        // With the dock tweaks off, labels are always shown; with them on, an unset flag defaults
        // to false.
        if (isCustomDockIconTextColorEnabled()) {
            return this.prefs.getBoolean("pref_enable_dock_icon_text", false);
        }
        return true;
    }

    public final void setDrawerTabs(String value) {
        if (value != null) {
            SharedPreferences.Editor edit = this.prefs.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            edit.putString("drawer_tabs", value);
            edit.commit();
            return;
        }
        Intrinsics.checkNotNullParameter(null, "value");
        throw null;
    }

    public final boolean isWorkspaceSearchBarShown() {
        return this.prefs.getBoolean("pref_show_workspace_search_bar", false);
    }

    public final int getCustomWorkspaceIconTextColor() {
        // Uses its own toggle key, not isCustomWorkspaceIconTextColorEnabled, which gates only the
        // workspace size and scale.
        return this.prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false) ? this.prefs.getInt("pref_custom_workspace_icon_text_color", -1) : -1;
    }

    public final boolean isSesameWorkspaceSearchEnabled() {
        return this.prefs.getBoolean("pref_enable_sesame_workspace_search", false);
    }

    public final boolean isSesameLongpressEnabled() {
        return this.prefs.getBoolean("pref_enable_sesame_longpress", false);
    }

    public final boolean isSmartspaceInDock() {
        return this.prefs.getBoolean("pref_show_smartspace_in_dock", false);
    }

    public final boolean isWorkspaceIconTextEnabled() {
        if (isCustomWorkspaceIconTextColorEnabled()) {
            // With the workspace tweaks on, an unset flag defaults to true, unlike the dock's
            // default of false.
            return this.prefs.getBoolean("pref_enable_workspace_icon_text", true);
        }
        return true;
    }

    public final boolean isTwoRowDock() {
        return this.prefs.getBoolean("pages_two_row_dock", false);
    }

    public final int getCustomIconTextColor() {
        return this.prefs.getBoolean("pref_custom_icon_text_color_toggle", false) ? this.prefs.getInt("pref_custom_icon_text_color", -1) : -1;
    }

    public final void setOverrideIconShape(String path) {
        SharedPreferences.Editor edit = this.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        // A null path removes the key, so getIconShape then falls back to the default shape.
        edit.putString("pref_override_icon_shape", path);
        edit.commit();
    }

    public final String getOverrideIconShape() {
        String string = this.prefs.getString("pref_override_icon_shape", "");
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(KEY_OVERRIDE_ICON_SHAPE, \"\")!!");
        // The allowed values come from an app resource array, so the valid set can change with
        // resources without any code change here.
        String[] stringArray = this.context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026pe_override_paths_values)");
        int length = stringArray.length;
        int i = 0;
        // A linear scan stops with i at the first matching index, or sets i to -1 once every value
        // has been checked without a match.
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            } else if (Intrinsics.areEqual(string, stringArray[i])) {
                break;
            } else {
                i++;
            }
        }
        // A stored shape that is not among the offered values gets removed
        if (i == -1) {
            PrefsEditorHelper.removePreference(this.prefs, "editor", "pref_override_icon_shape");
        }
        // The value is read again so a removal made just above is reflected in the result rather
        // than the stale string being returned.
        String result = this.prefs.getString("pref_override_icon_shape", "");
        if (result == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return result;
    }
}
