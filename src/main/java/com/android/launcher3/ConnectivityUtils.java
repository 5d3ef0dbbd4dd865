/*
 * Gathers static helpers the launcher shares: SDK-level flags and a thread pool fixed at class
 * load, preference reads and writes through App, dialogs around the pro licence and in-app
 * purchase, Gson loading and id assignment for drawer tabs and folders, package and device-state
 * checks, and geometry helpers for views, rects and ranges. The dialog handlers chain into each
 * other: showProDialog leads to openPlayStore or a recreate, and showGetPlusDialog leads to
 * onGetPlusPlayClicked or onRestartPurchase, which can open further dialogs that loop back to it.
 * Drawer tab JSON is read by loadDrawerTabs, given ids by assignDrawerTabIds and written back
 * through createGson. The two coordinate-mapping methods share static scratch buffers and
 * matrices, so their calls must not overlap across threads.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TtsSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.quickstep.TouchInteractionService;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import ninja.sesame.lib.bridge.v1.SesameFrontend;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.utils.CustomAppFilter;
import projekt.launcher.views.ProListPreference;

/**
 * Various utilities shared amongst the Launcher's classes.
 */
public final class ConnectivityUtils {

    /**
     * True when Build.TYPE, lowercased with the root locale so the device language cannot change
     * the letters, contains "debug" or is exactly "eng"; for example "userdebug" matches and
     * "user" does not.
     */
    public static final boolean IS_DEBUG_BUILD = Build.TYPE.toLowerCase(Locale.ROOT).contains("debug")
            || Build.TYPE.toLowerCase(Locale.ROOT).equals("eng");
    /**
     * Group 1 is what remains after stripping leading and trailing runs of \s, Java space
     * characters and the '|' character, which is literal inside the brackets; the reluctant (.*?)
     * leaves every trailing space to the last class, so "  |abc  " yields "abc".
     */
    public static final Pattern TRIM_PATTERN = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*?)[\\s|\\p{javaSpaceChar}]*$");
    /**
     * Scratch point shared by both coordinate-mapping methods below; every call overwrites it.
     */
    public static final float[] POINT_BUFFER = new float[2];
    /**
     * Reset and rebuilt by mapCoordInSelfToDescendant to hold the descendant-to-root transform.
     */
    public static final Matrix sTempMatrix = new Matrix();
    /**
     * Receives the inverse of sTempMatrix, which maps root coordinates back into the descendant.
     */
    public static final Matrix sInvertedMatrix = new Matrix();
    /**
     * This is the maximum pool size for thread initialized by THREAD_POOL_EXECUTOR
     */
    public static final int MAX_POOL_SIZE;
    /**
     * This is the core pool size for thread initialized by THREAD_POOL_EXECUTOR
     */
    public static final int CORE_POOL_SIZE;
    /**
     * Processor count read once at class load; the pool sizes are derived from it, e.g. 8
     * processors give a core size of 9 and a maximum of 17.
     */
    public static final int CPU_COUNT;

    /**
     * These SDK flags are fixed once in the static block from Build.VERSION.SDK_INT and do not
     * change while the process lives.
     */
    public static final boolean IS_AT_LEAST_Q;
    public static final boolean IS_AT_LEAST_P;
    public static final boolean IS_AT_LEAST_O_MR1;
    public static final boolean IS_AT_LEAST_O;
    /** Icons that the user chose for single apps are shown (a feature flag, always on). */
    public static final boolean sCustomIconsEnabled = true;
    public static final boolean IS_AT_LEAST_N_MR1;
    public static final boolean IS_AT_LEAST_N;
    public static final boolean IS_AT_LEAST_M;
    public static final boolean IS_AT_LEAST_LOLLIPOP_MR1;
    public static final boolean IS_AT_LEAST_LOLLIPOP;

    static {
        // Static initializers run in source order, so this block computes CORE_POOL_SIZE and
        // MAX_POOL_SIZE before THREAD_POOL_EXECUTOR, declared after it, is built; the executor
        // must stay below this block.
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        IS_AT_LEAST_Q = sdk_int >= Build.VERSION_CODES.Q;
        IS_AT_LEAST_P = sdk_int >= Build.VERSION_CODES.P;
        IS_AT_LEAST_O_MR1 = sdk_int >= Build.VERSION_CODES.O_MR1;
        IS_AT_LEAST_O = sdk_int >= Build.VERSION_CODES.O;
        IS_AT_LEAST_N_MR1 = sdk_int >= Build.VERSION_CODES.N_MR1;
        IS_AT_LEAST_N = sdk_int >= Build.VERSION_CODES.N;
        IS_AT_LEAST_M = sdk_int >= Build.VERSION_CODES.M;
        IS_AT_LEAST_LOLLIPOP_MR1 = sdk_int >= Build.VERSION_CODES.LOLLIPOP_MR1;
        // Set to true without comparing SDK_INT, so any code guarded by this flag takes its
        // Lollipop branch on every device.
        IS_AT_LEAST_LOLLIPOP = true;

        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    }

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * Returns the application animation value set
     */
    public static float getAnimationSpeed() {
        // Maps the stored choice to a factor: "fast" gives 0.5, "default" 1.0, "slow" 2.0.
        // Intrinsics.areEqual is Kotlin's null-safe equality, so a null or any other string
        // reaches the last branch, which keeps 1.0 and removes the key so the next read sees the
        // "default" fallback.
        DataStore dataStore = App.getDataStore();
        String speed = dataStore.prefs.getString("pref_animation_speed", "default");
        float result = 1.0f;
        if (Intrinsics.areEqual(speed, "fast")) {
            result = 0.5f;
        } else if (!Intrinsics.areEqual(speed, "default")) {
            if (Intrinsics.areEqual(speed, "slow")) {
                result = 2.0f;
            } else {
                // unknown value: report it and drop the stored preference
                PrefsEditorHelper.logWarning("Animation speed ", speed, " not supported", "Preferences");
                PrefsEditorHelper.removePreference(dataStore.prefs, "editor", "pref_animation_speed");
            }
        }
        return result;
    }

    public static int isAppDebugBuild() {
        return App.getInstance().lastVersionCode;
    }

    /**
     * Whether the licence is verified: the pro level equals this version's code.
     */
    public static boolean isPro() {
        // Integer.parseInt throws NumberFormatException if LauncherDefaults.versionCode is not a
        // plain decimal string; otherwise the result is true only on an exact match with the value
        // from isAppDebugBuild.
        return isAppDebugBuild() == Integer.parseInt(LauncherDefaults.versionCode);
    }

    /**
     * A package the launcher works with (the dock, the licence key app, Sesame) was added, changed
     * or removed: the open launcher screens reload.
     */
    public static void onPackageChanged() {
        // Only receivers registered through LocalBroadcastManager in this process for this exact
        // action hear it; system-wide receivers do not.
        LocalBroadcastManager.getInstance(App.getContext())
                .sendBroadcast(new Intent("projekt.launcher.activity.action.RELOAD"));
    }

    /**
     * @return the number of hotseat pages
     */
    public static int getHotseatPages() {
        // Falls back to 1 page when the preference was never written.
        return App.getDataStore().prefs.getInt("pref_hotseat_pages", 1);
    }

    /**
     * These four dismiss handlers have the DialogInterface.OnClickListener shape so they can be
     * passed as method references to dialog buttons; each ignores which button was pressed.
     */
    public static void dismissOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void closeDialogOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOkClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Displays a pro pop up when a preference needs the pro version
     *
     * @param activity the dialog context
     * @param preference the preference placeholder
     */
    public static boolean showProDialog(final Activity activity, Preference preference) {
        // Positive opens the store listing through openPlayStore, negative only dismisses, neutral
        // recreates the activity. The false return is what the click listener installed in
        // setPreferenceEnabledState hands back to the preference.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.pro_title);
        builder.setMessage(R.string.pro_title_description);
        builder.setPositiveButton(R.string.play_store,
                (dialog, which) -> ConnectivityUtils.openPlayStore(activity, dialog, which));
        builder.setNegativeButton(android.R.string.cancel, ConnectivityUtils::dismissOnClick);
        builder.setNeutralButton(R.string.pro_title_refresh,
                (dialog, which) -> ConnectivityUtils.recreateActivity(activity, dialog, which));
        builder.show();
        return false;
    }

    /**
     * Recreates the activity behind the dialog without dismissing the dialog itself.
     */
    public static void recreateActivity(Activity activity, DialogInterface dialog, int which) {
        activity.recreate();
    }

    /**
     * Converts DP to pixels
     *
     * @param dp the value
     * @return the result in pixels
     */
    public static float dpToPx(float dp) {
        // Uses the system Resources, so the density is the device default rather than any Context
        // override. Example: at density 2.625, 16dp gives 16 × 2.625 = 42 px.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    /**
     * Continue button of the warning dialog shown by onRestartPurchase: starts the purchase flow
     * first and then closes that dialog.
     */
    public static void onRestartConfirmed(Activity activity, DialogInterface dialog, int which) {
        App.getController().launchPurchaseFlow(activity);
        dialog.dismiss();
    }

    /**
     * Positive goes to onGetPlusPlayClicked, negative to onRestartPurchase, neutral just closes;
     * setCancelable(true) also lets back or an outside tap dismiss it.
     */
    public static void showGetPlusDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.home_category_get_plus_dialog_title);
        builder.setMessage(R.string.home_category_get_plus_dialog_summary);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.home_category_get_plus_play,
                (dialog, which) -> ConnectivityUtils.onGetPlusPlayClicked(activity, dialog, which));
        builder.setNegativeButton(R.string.home_category_get_plus_iap,
                (dialog, which) -> ConnectivityUtils.onRestartPurchase(activity, dialog, which));
        builder.setNeutralButton(android.R.string.cancel, ConnectivityUtils::closeDialogOnClick);
        builder.create().show();
    }

    /**
     * Try-again handler of the failure dialog in onGetPlusPlayClicked: reopens the get-plus
     * dialog, then dismisses the failure dialog.
     */
    public static void onGetPlusConfirmed(Activity activity, DialogInterface dialog, int which) {
        ConnectivityUtils.showGetPlusDialog(activity);
        dialog.dismiss();
    }

    /**
     * When the package named by DebugFlags.appPackage is installed and enabled, a failure dialog
     * with try-again and OK is shown; otherwise that package's store listing opens through
     * openPlayStore, passing on the original dialog and button.
     */
    public static void onGetPlusPlayClicked(final Activity activity, DialogInterface dialog, int which) {
        PackageManager packageManager = activity.getPackageManager();
        // throw null raises a NullPointerException before DebugFlags.appPackage is read.
        if (DebugFlags.INSTANCE == null) {
            throw null;
        }
        if (ConnectivityUtils.isPackageEnabled(packageManager, DebugFlags.appPackage)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.home_category_get_plus_play_failed_title);
            builder.setMessage(R.string.home_category_get_plus_play_failed_summary);
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.home_category_get_plus_play_failed_try_again,
                    (buttonDialog, button) -> ConnectivityUtils.onGetPlusConfirmed(activity, buttonDialog, button));
            builder.setPositiveButton(android.R.string.ok, ConnectivityUtils::dismissOkClick);
            builder.create().show();
        } else {
            openPlayStore(activity, dialog, which);
        }
    }

    /** Returns the next drawer tab id */
    public static int nextDrawerTabId() {
        // Read, increment and write back: with no stored value the first call returns 101, the
        // next 102. apply() updates the in-memory preferences at once, so a call right after sees
        // the new value before the disk write finishes.
        final int drawerTabId = App.getPreferences().getInt("last_drawer_tab_id", 100) + 1;
        App.getPreferences().edit().putInt("last_drawer_tab_id", drawerTabId).apply();
        return drawerTabId;
    }

    /**
     * Returns a list of drawer tabs from the Json file
     */
    @SuppressWarnings("unchecked")
    public static List<DrawerFolderInfo> loadDrawerTabs() {
        // The tabs are a JSON array of DrawerFolderInfo stored under drawer_tabs; the "" default
        // makes a missing key return an empty list below.
        String json = App.getDataStore().prefs.getString("drawer_tabs", "");
        if (json == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        if (TextUtils.isEmpty(json)) return new ArrayList<>();

        List<DrawerFolderInfo> tabs;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson cannot construct the CharSequence interface by reflection, so CharSequence fields
        // are read as the JSON primitive's String.
        gsonBuilder.registerTypeAdapter(CharSequence.class, new JsonDeserializer<CharSequence>() {
            @Override
            public CharSequence deserialize(JsonElement json, Type typeofT,
                                JsonDeserializationContext context) {
                return json.getAsString();
            }
        });
        final Gson gson = gsonBuilder.create();
        try {
            // The anonymous TypeToken subclass captures the full List<DrawerFolderInfo> type,
            // which a plain class literal would lose to erasure.
            tabs = gson.fromJson(json, new TypeToken<List<DrawerFolderInfo>>() {
            }.getType());
        } catch (Exception e) {
            // drawer tabs is corrupted, delete it so we can make it work again
            App.getDataStore().setDrawerTabs("");
            return new ArrayList<>();
        }

        // fromJson returns null when the stored text is the JSON literal null; both null and []
        // become a fresh empty list.
        if (tabs == null || tabs.isEmpty()) return new ArrayList<>();

        // Rebuilds each item's launch intent from its flattened component string, for example
        // "com.example/.MainActivity"; items with no componentName, or one that does not
        // unflatten, keep the intent they already had.
        for (DrawerFolderInfo info : tabs) {
            for (ShortcutInfo shortcutInfo : info.contents) {
                if (shortcutInfo.componentName != null) {
                    final ComponentName componentName =
                            ComponentName.unflattenFromString(shortcutInfo.componentName);
                    if (componentName != null) {
                        shortcutInfo.intent = AppInfoItem.createIntent(componentName);
                    }
                }
            }
        }
        return tabs;
    }

    /**
     * Returns a list of drawer folders from the Json file
     */
    @SuppressWarnings("unchecked")
    public static List<DrawerFolderInfo> loadDrawerFolders() {
        // Same steps as loadDrawerTabs, applied to the drawer_folders key; a parse failure clears
        // that key through setDrawerFolders instead.
        String json = App.getDataStore().prefs.getString("drawer_folders", "");
        if (json == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        if (TextUtils.isEmpty(json)) return new ArrayList<>();

        List<DrawerFolderInfo> folders;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CharSequence.class, new JsonDeserializer<CharSequence>() {
            @Override
            public CharSequence deserialize(JsonElement json, Type typeofT,
                                JsonDeserializationContext context) {
                return json.getAsString();
            }
        });
        final Gson gson = gsonBuilder.create();
        try {
            folders = gson.fromJson(json, new TypeToken<List<DrawerFolderInfo>>() {
            }.getType());
        } catch (Exception e) {
            // drawer folders are corrupted, delete them so we can make it work again
            App.getDataStore().setDrawerFolders("");
            return new ArrayList<>();
        }

        if (folders == null || folders.isEmpty()) return new ArrayList<>();

        // As in loadDrawerTabs, intents are rebuilt from the stored component strings.
        for (DrawerFolderInfo info : folders) {
            for (ShortcutInfo shortcutInfo : info.contents) {
                if (shortcutInfo.componentName != null) {
                    final ComponentName componentName =
                            ComponentName.unflattenFromString(shortcutInfo.componentName);
                    if (componentName != null) {
                        shortcutInfo.intent = AppInfoItem.createIntent(componentName);
                    }
                }
            }
        }
        return folders;
    }

    /**
     * Tests the Sesame Frontend connection
     *
     * @return output state
     */
    public static boolean hasSesameConnection() {
        // The Sesame settings are read only when the frontend reports a connection, because &&
        // stops at the first false; any one of the three features is enough.
        final DataStore app = App.getDataStore();
        return SesameFrontend.isConnected()
                && (app.isSesameLongpressEnabled()
                || app.isSesameSearchEnabled()
                || app.isSesameWorkspaceSearchEnabled());
    }

    /**
     * Performs the haptic feedback
     */
    public static void performHapticFeedback() {
        // Does nothing unless gesture_haptic is on; then LauncherAppState.INSTANCE, its launcher
        // and rootView must all be set. FLAG_IGNORE_VIEW_SETTING makes the view vibrate even when
        // its own haptic setting is off.
        if (App.getDataStore().prefs.getBoolean("gesture_haptic", false)) {
            LauncherAppState.INSTANCE.launcher.rootView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
    }

    /**
     * Wraps the text in a span that tells text-to-speech what to say for it
     */
    public static CharSequence applyTtsSpan(CharSequence str, String ttsString) {
        // The span covers the whole text, and SPAN_INCLUSIVE_INCLUSIVE lets it grow over text
        // later inserted at either end.
        SpannableString spanned = new SpannableString(str);
        spanned.setSpan(new TtsSpan.TextBuilder(ttsString).build(), 0, spanned.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanned;
    }

    /** True when the system navigates by gestures rather than by buttons. */
    public static boolean isGestureNavigation() {
        // A missing setting reads as 0, which gives false.
        return Settings.Secure.getInt(App.getContext().getContentResolver(), "navigation_mode", 0) == 2;
    }

    /**
     * Each link from LauncherAppState to the device profile may still be unset, for example before
     * the launcher exists; any missing one gives false.
     */
    public static boolean isTabletLayout() {
        LauncherAppState state = LauncherAppState.INSTANCE;
        if (state != null) {
            Launcher launcher = state.launcher;
            if (launcher != null) {
                DeviceProfile deviceProfile = launcher.getDeviceProfile();
                if (deviceProfile != null) {
                    return deviceProfile.isTablet();
                }
            }
        }
        return false;
    }

    /**
     * All three must hold: the dock blur preference on, a wallpaper that is not live, and no
     * tablet layout.
     */
    public static boolean isDockBlurEnabled(Context context) {
        boolean enabled = App.getDataStore().prefs.getBoolean("pages_enable_dock_blur", false);
        boolean staticWallpaper = !UriUtils.isLiveWallpaper(context);
        return enabled && staticWallpaper && !isTabletLayout();
    }

    /**
     * Unlike the dock and drawer checks, this one also needs TouchInteractionService to be
     * connected, and it ignores the tablet layout.
     */
    public static boolean isOverviewBlurEnabled(Context context) {
        boolean enabled = App.getDataStore().prefs.getBoolean("pref_enable_overview_blur", false);
        boolean staticWallpaper = !UriUtils.isLiveWallpaper(context);
        boolean connected = TouchInteractionService.isConnected();
        return enabled && staticWallpaper && connected;
    }

    /**
     * Needs only the drawer blur preference and a wallpaper that is not live.
     */
    public static boolean isDrawerBlurEnabled(Context context) {
        boolean enabled = App.getDataStore().prefs.getBoolean("pages_enable_drawer_blur", false);
        boolean staticWallpaper = !UriUtils.isLiveWallpaper(context);
        return enabled && staticWallpaper;
    }

    /**
     * A missing dock package leaves versionCode at 1, so the result is then true whenever the
     * R.integer value is above 1. An installed package is compared directly: version 5 against a
     * required 6 gives true.
     */
    public static boolean isDockUpdateRequired(Context context) {
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo("projekt.hyperion.dock", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Launcher.Utilities", "projekt.hyperion.dock + is not installed!");
        }
        return versionCode < context.getResources().getInteger(R.integer.google_companion_version_code);
    }

    /**
     * Reads a class name from a string resource and builds it through its (Context) constructor;
     * an empty name skips this. Any listed reflection failure is logged and falls back to
     * itemClass's no-argument constructor, and a failure there becomes a RuntimeException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createOverridableInstance(Class<T> itemClass, Context context, int overrideResId) {
        String className = context.getString(overrideResId);
        if (!TextUtils.isEmpty(className)) {
            try {
                return (T) Class.forName(className)
                        .getDeclaredConstructor(Context.class)
                        .newInstance(context);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                    | ClassCastException | NoSuchMethodException | InvocationTargetException e) {
                Log.e("Launcher.Utilities", "Bad overriden class " + className, e);
            }
        }
        try {
            return itemClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isLauncherIntent(Intent intent) {
        // Matches only the plain form a launcher builds for an app: MAIN action, an explicit
        // component, LAUNCHER as the sole category, no data and no extras. A single extra or a
        // second category makes it false.
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getComponent() != null &&
                intent.getCategories() != null && intent.getCategories().size() == 1 &&
                intent.hasCategory(Intent.CATEGORY_LAUNCHER) && TextUtils.isEmpty(intent.getDataString()) &&
                (intent.getExtras() == null || intent.getExtras().keySet().isEmpty());
    }

    public static boolean isHyperionDockEnabled(Context context) {
        return isPackageEnabled(context.getPackageManager(), "projekt.hyperion.dock");
    }

    /**
     * Goes through isPackageEnabled, so an installed but disabled package gives false.
     */
    public static boolean isEdgeInstalled(Context context) {
        return isPackageEnabled(context.getPackageManager(), "ninja.sesame.app.edge");
    }

    /**
     * Returns true if the package with the specified name exists and is enabled.
     */
    public static boolean isPackageEnabled(PackageManager pm, String pkg) {
        // A package that is not installed throws NameNotFoundException and yields false; an
        // installed one returns its ApplicationInfo.enabled flag.
        try {
            return pm.getApplicationInfo(pkg, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Performs the same check as isHyperionDockEnabled, so a disabled dock package counts as not
     * installed.
     */
    public static boolean isDockInstalled(Context context) {
        return isPackageEnabled(context.getPackageManager(), "projekt.hyperion.dock");
    }

    public static boolean isNetworkConnected(Context ctx) {
        // getActiveNetworkInfo returns null with no default network; that and a network not yet
        // connected both give false.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void openPlayStore(Activity activity, DialogInterface dialog, int which) {
        StringBuilder builder = PrefsEditorHelper.newStringBuilder("market://details?id=");
        if (DebugFlags.INSTANCE == null) {
            throw null;
        }
        final Uri marketUri = Uri.parse(builder.append(DebugFlags.appPackage).toString());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
    }

    public static void applyDashboardFilter(Context context, String val) {
        // val picks which components CustomAppFilter.setDashboardHidden receives and with what
        // flag; any other value does nothing, and a null val throws NullPointerException from the
        // String switch.
        switch (val) {
            // no_dashboards passes false and all_dashboards passes true for every collected
            // component.
            case "no_dashboards":
            case "all_dashboards": {

                List<ResolveInfo> homeActivities = getHomeActivitiesFromPackages(context);
                List<ResolveInfo> themeActivities = context.getPackageManager().queryIntentActivities(new Intent("projekt.substratum.THEME"), PackageManager.GET_META_DATA);

                // The set merges the icon-pack launcher activities and the theme-action
                // activities, so a component found by both queries gets one call.
                HashSet<ComponentName> allHomes = new HashSet<>();

                for (ResolveInfo ri : homeActivities) {
                    ActivityInfo ai = ri.activityInfo;
                    ComponentName cn = new ComponentName(ai.packageName, ai.name);
                    if (!allHomes.contains(cn))
                        allHomes.add(cn);
                }

                for (ResolveInfo ri : themeActivities) {
                    ActivityInfo ai = ri.activityInfo;
                    ComponentName cn = new ComponentName(ai.packageName, ai.name);
                    if (!allHomes.contains(cn))
                        allHomes.add(cn);
                }

                for (ComponentName cn : allHomes) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.INSTANCE.launcher, cn.flattenToString(), !val.equals("no_dashboards"));
                }

                break;
            }
            // Here the two groups get opposite flags: icon_pack_dashboards passes true for the
            // icon-pack launcher activities and false for the theme-action activities, and the
            // other value does the reverse.
            case "icon_pack_dashboards":
            case "substratum_dashboards":
                List<ResolveInfo> homeActivities = getHomeActivitiesFromPackages(context);

                HashSet<ComponentName> allHomes = new HashSet<>();

                for (ResolveInfo ri : homeActivities) {

                    ActivityInfo ai = ri.activityInfo;
                    ComponentName cn = new ComponentName(ai.packageName, ai.name);
                    if (!allHomes.contains(cn))
                        allHomes.add(cn);
                }

                for (ComponentName cn : allHomes) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.INSTANCE.launcher, cn.flattenToString(), val.equals("icon_pack_dashboards"));
                }


                // The theme-action set is built after the icon-pack set is written, so a component
                // found by both queries ends with the flag from this second loop.
                List<ResolveInfo> themeActivities = context.getPackageManager().queryIntentActivities(new Intent("projekt.substratum.THEME"), PackageManager.GET_META_DATA);
                allHomes = new HashSet<>();
                for (ResolveInfo ri : themeActivities) {
                    ActivityInfo ai = ri.activityInfo;
                    ComponentName cn = new ComponentName(ai.packageName, ai.name);
                    if (!allHomes.contains(cn))
                        allHomes.add(cn);
                }

                for (ComponentName cn : allHomes) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.INSTANCE.launcher, cn.flattenToString(), !val.equals("icon_pack_dashboards"));
                }

                break;
        }
    }

    /**
     * Returns the launcher-category activities of packages that handle any of IconPackUtils.ACTIONS,
     * not the activities that handle those actions.
     */
    public static List<ResolveInfo> getHomeActivitiesFromPackages(Context context) {
        // Two passes: first collect the package of every activity that answers any action in
        // IconPackUtils.ACTIONS, then keep those MAIN/LAUNCHER activities whose package is in that
        // collection.
        List<ResolveInfo> homeActivities = new ArrayList<>();
        List<ResolveInfo> iconPackActivities = new ArrayList<>();

        for (String action : IconPackUtils.ACTIONS) {
            iconPackActivities.addAll(context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA));
        }

        // A package answering several actions appears more than once; that does not change the
        // contains test below.
        List<String> homePkgs = new ArrayList<>();
        for (ResolveInfo ri : iconPackActivities) {
            homePkgs.add(ri.activityInfo.packageName);
        }


        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        for (ResolveInfo ri : context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA)) {
            if (homePkgs.contains(ri.activityInfo.packageName)) {
                homeActivities.add(ri);
            }
        }
        return homeActivities;
    }

    /**
     * We need to store custom tab ids for the drawer because
     * using array positions may go out of sync if a folder
     * is deleted
     */
    public static void assignDrawerTabIds() {
        // tabIds starts with every stored id, including the -1 of each tab still lacking one, so
        // those -1 values are counted in takenIds and, sorting first, each shifts a new pick up by
        // one. Ids made here stay below 100, while nextDrawerTabId hands out 101 and above.
        List<DrawerFolderInfo> tabs = new ArrayList<>(loadDrawerTabs());
        List<Integer> tabIds = new ArrayList<>();
        for (DrawerFolderInfo info : tabs) {
            tabIds.add(info.tabId);
        }

        Random rand = new Random();

        boolean updateJson = false;

        // assign a tab id to any folder that has none yet (-1)
        for (DrawerFolderInfo info : tabs) {
            if (info.tabId == -1) {
                // IntStream exists only on API 24 (N) and later; older versions copy the boxed ids
                // into the array by hand.
                int[] takenIds = IS_AT_LEAST_N ? tabIds.stream().mapToInt(Integer::intValue).toArray() : new int[tabIds.size()];
                if (!IS_AT_LEAST_N)
                    for (int i = 0; i < tabIds.size(); i++) takenIds[i] = tabIds.get(i);
                Arrays.sort(takenIds);
                // Picks the newId-th free id below 100 by stepping past every taken id that is not
                // above newId. Example: taken ids [2, 5] give a bound of 98; a draw of 4 passes 2 (newId
                // becomes 5), then passes 5 (newId becomes 6), so 6 is used. The stepping relies on
                // the taken ids being visited in ascending order, hence the sort. nextInt throws
                // when its bound is zero or less, so this needs fewer than 100 entries in takenIds.
                int newId = rand.nextInt(100 - takenIds.length);
                // skip over the ids already taken
                for (int takenId : takenIds) {
                    if (takenId <= newId) {
                        newId++;
                    } else {
                        break;
                    }
                }
                // Adding the new id to tabIds keeps it out of later picks in the same call.
                info.tabId = newId;
                tabIds.add(newId);
                updateJson = true;
            }
        }

        // The JSON is written back only when at least one id was assigned, through createGson so
        // listener fields are left out.
        if (updateJson) {
            String json = ConnectivityUtils.createGson().toJson(tabs);
            App.getDataStore().setDrawerTabs(json);
        }
    }

    /**
     * Skips a field only by exact declared type: an ArrayList named listeners, or any field
     * declared as FolderInfo.FolderListener. A listener list declared as List, or an ArrayList
     * under a different name, is still serialized.
     */
    public static Gson createGson() {
        // exclude the listeners from serialization; everything else keeps the GsonBuilder defaults
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                if (f.getDeclaredClass() == ArrayList.class)
                    return f.getName().equals("listeners"); // exclude all listener lists
                return f.getDeclaredClass() == FolderInfo.FolderListener.class; // exclude all listener objects
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }

    /**
     * A null preference is ignored. Enabled preferences get the settings icon tint; disabled ones
     * get disabled_pref_color with its alpha scaled, pro-dialog click handling, rejected changes,
     * and coloured title and summary.
     */
    public static void setPreferenceEnabledState(Activity activity, Preference pref, boolean enabled) {
        if (pref == null) {
            return;
        }
        Drawable icon = pref.getIcon();
        CharSequence title = pref.getTitle();
        CharSequence summary = pref.getSummary();

        Resources r = activity.getResources();
        TypedValue value = new TypedValue();
        // resolveRefs true follows resource references to the final value; getFloat expects the
        // dimen to be stored as a plain float.
        r.getValue(R.dimen.disabled_pref_alpha, value, true);
        float alpha = value.getFloat();
        int color;
        if (enabled) {
            color = r.getColor(R.color.settings_icon_color);
        } else {
            int rawColor = r.getColor(R.color.disabled_pref_color);
            // Scales the colour's own alpha: a fully opaque 255 with a factor of 0.5 gives
            // Math.round(127.5) = 128.
            int colorA = Math.round(Color.alpha(rawColor) * alpha);
            int colorR = Color.red(rawColor);
            int colorG = Color.green(rawColor);
            int colorB = Color.blue(rawColor);
            color = Color.argb(colorA, colorR, colorG, colorB);
        }
        if (icon != null) {
            icon.setTint(color);
        }
        if (pref instanceof ProListPreference) {
            ((ProListPreference) pref).proEnabled = enabled;
        }

        // The enabled path stops here, so it changes neither the listeners nor the title and
        // summary spans.
        if (enabled) {
            return;
        }

        // A click opens the pro dialog; the change listener returns false, so the new value is
        // never stored.
        pref.setOnPreferenceClickListener(preference -> showProDialog(activity, preference));
        pref.setOnPreferenceChangeListener(ConnectivityUtils::rejectPreferenceChange);
        if (!TextUtils.isEmpty(title)) {
            SpannableString titleString = new SpannableString(title);
            titleString.setSpan(new ForegroundColorSpan(color), 0, titleString.length(), 0);
            pref.setTitle(titleString);
        }
        if (!TextUtils.isEmpty(summary)) {
            SpannableString summaryString = new SpannableString(summary);
            summaryString.setSpan(new ForegroundColorSpan(color), 0, summaryString.length(), 0);
            pref.setSummary(summaryString);
        }
    }

    /**
     * Returning false from an OnPreferenceChangeListener tells the preference not to save the new
     * value.
     */
    public static boolean rejectPreferenceChange(Preference preference, Object newValue) {
        return false;
    }

    /**
     * This and getDevicePrefs open two separate preference files, both in MODE_PRIVATE.
     */
    public static SharedPreferences getLauncherPrefs(Context context) {
        return context.getSharedPreferences("projekt.launcher_preferences",
                Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDevicePrefs(Context context) {
        return context.getSharedPreferences("projekt.launcher.device.prefs",
                Context.MODE_PRIVATE);
    }


    /**
     * @return Whether the app targeted by the intent (or this app, for a null intent) is a
     * system app or an updated system app.
     */
    public static boolean isSystemApp(Context context, Intent intent) {
        // The package comes from the intent's component, else from resolving the intent among
        // MATCH_DEFAULT_ONLY activities, else from this app when the intent is null.
        PackageManager pm = context.getPackageManager();
        String packageName;
        if (intent != null) {
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                ResolveInfo info = pm.resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if ((info != null) && (info.activityInfo != null)) {
                    packageName = info.activityInfo.packageName;
                } else {
                    packageName = null;
                }
            } else {
                packageName = cn.getPackageName();
            }
        } else {
            packageName = context.getPackageName();
        }
        boolean isSystem = false;
        try {
            // Either flag is enough, so a preinstalled app that was later updated also counts. A
            // package that cannot be found leaves the result false.
            if ((pm.getApplicationInfo(packageName, 0).flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                isSystem = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isSystem;
    }

    /**
     * From N on, WallpaperManager.isSetWallpaperAllowed is called by reflection; any exception,
     * such as a missing method or service, counts as allowed, and so do older versions.
     */
    public static boolean isWallpaperSetAllowed(Context context) {
        if (IS_AT_LEAST_N) {
            try {
                WallpaperManager wpm = context.getSystemService(WallpaperManager.class);
                return (Boolean) wpm.getClass().getDeclaredMethod("isSetWallpaperAllowed").invoke(wpm);
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    /**
     * Returns true if the device is running in power save mode.
     */
    public static boolean isPowerSaveEnabled(Context context) {
        // From P on this returns false without asking PowerManager; only older versions report
        // isPowerSaveMode.
        if (IS_AT_LEAST_P) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isPowerSaveMode();
    }

    /**
     * Online with more than one earlier attempt, a warning dialog comes first; online otherwise,
     * the purchase flow starts at once; offline, a toast. The counter rises after every call,
     * offline too: taps 1 and 2 see counts 0 and 1 and start the flow, tap 3 sees 2 and gets the
     * dialog.
     */
    public static void onRestartPurchase(final Activity activity, DialogInterface dialog, int which) {
        if (ConnectivityUtils.isNetworkConnected(activity)) {
            if (App.getPreferences().getInt("purchase_attempts", 0) > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.iap_bug_title);
                builder.setMessage(R.string.iap_bug_text);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.dialog_continue,
                        (buttonDialog, button) -> ConnectivityUtils.onRestartConfirmed(activity, buttonDialog, button));
                builder.setNegativeButton(android.R.string.cancel, ConnectivityUtils::dismissCancelClick);
                builder.create().show();
            } else {
                App.getController().launchPurchaseFlow(activity);
            }
        } else {
            Toast.makeText(activity, R.string.iap_no_connection, Toast.LENGTH_SHORT).show();
        }
        int purchaseAttempts = App.getPreferences().getInt("purchase_attempts", 0);
        ++purchaseAttempts;
        App.getPreferences().edit().putInt("purchase_attempts", purchaseAttempts).apply();
    }

    /**
     * Tints a search view drawable by using reflection
     *
     * @param searchView the search view
     * @param color the color
     */
    public static void tintSearchViewIcon(SearchView searchView, int color) {
        // Reads the private mSearchHintIcon field of the androidx SearchView; if the field is
        // missing, renamed or null, the exception is dropped and the icon keeps its colour.
        try {
            Field searchField = SearchView.class.getDeclaredField("mSearchHintIcon");
            searchField.setAccessible(true);
            Drawable searchDrawable = (Drawable) searchField.get(searchView);
            searchDrawable.setTint(color);
        } catch (Exception ignored) {}
    }

    /**
     * @return The bitmap compressed into png format
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        // The buffer starts at width × height × 4 bytes, the size of raw ARGB_8888 pixels, so a
        // PNG no larger than that fits without growing. PNG is lossless and ignores the quality
        // value; null comes back when writing fails.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            Log.w("Launcher.Utilities", "Could not write bitmap");
            return null;
        }
    }

    /**
     * applyDimension with SP uses scaledDensity, which includes the user's font scale, then the
     * result is rounded to the nearest pixel.
     */
    public static int pxFromSp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
    }

    /**
     * Example: 10dp at density 1.5 is 15 px; at 1.75 it is 17.5, rounded to 18.
     */
    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /**
     * Divides by densityDpi / 160 without rounding: 100 px at 320 dpi gives 50.0.
     */
    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        return size / (metrics.densityDpi / 160.0f);
    }

    /**
     * Sends the runnable to the handler as an asynchronous message where supported.
     */
    public static void postAsyncCallback(Handler handler, Runnable callback) {
        // Message.obtain ties the runnable to the handler. Asynchronous messages are not held back
        // by a synchronization barrier in the looper, such as the one posted while a frame is laid
        // out; setAsynchronous needs API 22, hence the check.
        Message message = Message.obtain(handler, callback);
        if (IS_AT_LEAST_LOLLIPOP_MR1) {
            message.setAsynchronous(true);
        }
        handler.sendMessage(message);
    }

    /**
     * Uses a new Paint with the default typeface; the height from top to bottom is rounded up,
     * e.g. top -20.3 and bottom 5.1 give 25.4 and so 26.
     */
    public static int calculateTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * Colors the action bar background, title and up arrow after the current theme.
     */
    public static void themeActionBar(Context context, ActionBar actionBar) {
        // Only the black theme sets a background; other themes keep the action bar's own.
        if (LauncherThemeUtils.getThemePreference(context) == ThemeMode.BLACK) {
            actionBar.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPrimaryBlack)));
        }
        int color = ThemeHelper.getForegroundColor(context);
        // toHexString of an opaque ARGB colour has 8 digits, and substring(2) drops the alpha
        // pair: 0xFF336699 gives "ff336699" and then "336699" for the font tag.
        actionBar.setTitle(Html.fromHtml("<font color='#" + Integer.toHexString(color).substring(2) + "'>"
                + actionBar.getTitle().toString() + "</font>"));
        // The back arrow is tinted with the same foreground colour through SRC_ATOP.
        Drawable upArrow = context.getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(upArrow);
    }

    /**
     * Accepts points up to slop outside each edge, lower bounds inclusive and upper bounds
     * exclusive: with width 100 and slop 10, x runs from -10 up to but not including 110.
     */
    public static boolean pointInView(View view, float localX, float localY, float slop) {
        float minBound = -slop;
        return localX >= minBound && localY >= minBound && localX < view.getWidth() + slop
                && localY < view.getHeight() + slop;
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reads sys.boot_completed; assumes the boot is complete when it cannot be read.
     */
    public static boolean isBootCompleted() {
        // SystemProperties is a hidden class reached by reflection. An empty value, as for an
        // unset property, also counts as booted, so false comes only from a value other than "1".
        String value;
        try {
            value = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class)
                    .invoke(null, "sys.boot_completed");
            if (TextUtils.isEmpty(value)) {
                value = "1";
            }
        } catch (Exception e) {
            Log.d("Launcher.Utilities", "Unable to read system properties");
            value = "1";
        }
        return "1".equals(value);
    }

    /**
     * Moves the centre to the origin, scales each edge, adds 0.5 and truncates, then moves back.
     * Example: Rect(0, 0, 100, 50) at 0.5 has centre (50, 25); edges -50, -25, 50, 25 become -24,
     * -12, 25, 13, giving Rect(26, 13, 75, 38). A scale of exactly 1 leaves r untouched.
     */
    public static void scaleRectAboutCenter(Rect r, float scale) {
        if (scale != 1.0f) {
            int cx = r.centerX();
            int cy = r.centerY();
            r.offset(-cx, -cy);
            if (scale != 1.0f) {
                r.left = (int) (r.left * scale + 0.5f);
                r.top = (int) (r.top * scale + 0.5f);
                r.right = (int) (r.right * scale + 0.5f);
                r.bottom = (int) (r.bottom * scale + 0.5f);
            }
            r.offset(cx, cy);
        }
    }

    /**
     * Float version of the same scaling without rounding: RectF(0, 0, 100, 50) at 0.5 becomes (25,
     * 12.5, 75, 37.5).
     */
    public static void scaleRectFAboutCenter(RectF r, float scale) {
        if (scale != 1.0f) {
            float cx = r.centerX();
            float cy = r.centerY();
            r.offset(-cx, -cy);
            r.left *= scale;
            r.top *= scale;
            r.right *= scale;
            r.bottom *= scale;
            r.offset(cx, cy);
        }
    }

    /**
     * The fraction is |value - fromMin| / |fromMax - fromMin|, so a value below fromMin mirrors
     * one above: with 100 to 200, both 150 and 50 give 0.5 before the interpolator. The
     * interpolated fraction then goes to mapRange with toMin and toMax; a zero-length source or
     * target range logs and returns toMin.
     */
    public static float mapToRange(float value, float fromMin, float fromMax, float toMin, float toMax,
                                   Interpolator interpolator) {
        if (fromMin != fromMax && toMin != toMax) {
            return mapRange(interpolator.getInterpolation(Math.abs(value - fromMin) / Math.abs(fromMax - fromMin)),
                    toMin, toMax);
        }
        Log.d("Launcher.Utilities", "mapToRange: range has 0 length");
        return toMin;
    }

    public static float mapRange(float value, float min, float max) {
        return PrefsEditorHelper.interpolate(max, min, value, min);
    }

    /**
     * Schedules the home activity to start again shortly and kills the current process.
     */
    public static void restartLauncher(Context context) {
        // An exact alarm 50 ms of elapsed realtime ahead starts this package's home activity in a
        // new task, and FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same
        // request code. The alarm must be set before killLauncherProcess, because nothing after
        // that call runs.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 42,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 50L, pendingIntent);
        killLauncherProcess();
    }

    @SuppressLint("ApplySharedPref")
    public static void killLauncherProcess() {
        // commit writes synchronously, so the flag reaches disk before the process dies; a
        // background apply write could be lost with the process.
        App.getPreferences().edit().putBoolean("reset_after_restart", true).commit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Clamps value into [lowerBound, upperBound]: with 0 and 3, 5 gives 3 and -2 gives 0. If
     * lowerBound exceeds upperBound, the result is always lowerBound.
     */
    public static long boundLongToRange(long value, long lowerBound, long upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    /**
     * Same clamp for floats; a NaN value comes out as NaN because Math.min and Math.max propagate
     * it.
     */
    public static float boundFloatToRange(float value, float lowerBound, float upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    public static int boundIntToRange(int value, int lowerBound, int upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    public static <T> T valueOrDefault(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * A null input returns null. Unlike String.trim, this also strips '|' and Unicode space
     * separators such as the no-break space at either end, but leaves interior ones: "  a | b  "
     * gives "a | b".
     */
    public static String trim(CharSequence s) {
        if (s == null) {
            return null;
        }
        return TRIM_PATTERN.matcher(s).replaceAll("$1");
    }

    /**
     * Only a TextView with non-empty text is copied; its hint becomes the clip label, and a toast
     * confirms the copy. A missing clipboard service ends the call without copying.
     */
    public static void copyTextToClipboard(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        CharSequence text = ((TextView) view).getText();
        if (text != null && text.length() != 0) {
            ClipboardManager clipboard = (ClipboardManager) view.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText(((TextView) view).getHint(), text));
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.fingerprint_toast_copied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shrinks the rect so that its size is scaled down to the smaller of the two factors (at most 1).
     */
    public static float shrinkRect(Rect r, float scaleX, float scaleY) {
        // Each side moves in by half the gap between its own factor and the chosen scale. Example:
        // a 200 × 100 rect with scaleX 0.5 and scaleY 0.8 picks 0.5, so the width stays and the
        // height loses 15 px at top and bottom. Factors of 1 or more leave r alone and return 1.
        float scale = Math.min(Math.min(scaleX, scaleY), 1.0f);
        if (scale < 1.0f) {
            int deltaX = (int) ((scaleX - scale) * r.width() * 0.5f);
            r.left += deltaX;
            r.right -= deltaX;
            int deltaY = (int) ((scaleY - scale) * r.height() * 0.5f);
            r.top += deltaY;
            r.bottom -= deltaY;
        }
        return scale;
    }

    /**
     * Finds a system app receiving the broadcast action and returns its package and resources.
     */
    public static Pair<String, Resources> findSystemApk(String action, PackageManager pm) {
        // Returns the first receiver whose application has FLAG_SYSTEM; if its resources cannot be
        // loaded, it logs and tries the next. null means no system receiver qualified.
        for (ResolveInfo info : pm.queryBroadcastReceivers(new Intent(action), 0)) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                String packageName = activityInfo.packageName;
                try {
                    return Pair.create(packageName, pm.getResourcesForApplication(packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("Launcher.Utilities", "Failed to find resources for " + packageName);
                }
            }
        }
        return null;
    }

    /**
     * Builds the descendant-to-root transform, inverts it, and maps coord, given in root
     * coordinates, into the descendant's own. Each step up undoes the view's scroll, applies its
     * matrix and adds its left and top; post-multiplying keeps inner views' steps first. root must
     * be descendant itself or an ancestor, since the walk stops only on reaching it.
     */
    public static void mapCoordInSelfToDescendant(View descendant, View root, int[] coord) {
        sTempMatrix.reset();
        while (descendant != root) {
            sTempMatrix.postTranslate(-descendant.getScrollX(), -descendant.getScrollY());
            sTempMatrix.postConcat(descendant.getMatrix());
            sTempMatrix.postTranslate(descendant.getLeft(), descendant.getTop());
            descendant = (View) descendant.getParent();
        }
        // Subtracting root's own scroll makes coord count from root's visible top-left rather than
        // its scrolled content; root's matrix and position are left out.
        sTempMatrix.postTranslate(-descendant.getScrollX(), -descendant.getScrollY());
        // invert returns false for a matrix that has no inverse, such as one from a view scaled to
        // 0, and then sInvertedMatrix keeps its previous value.
        sTempMatrix.invert(sInvertedMatrix);
        POINT_BUFFER[0] = coord[0];
        POINT_BUFFER[1] = coord[1];
        sInvertedMatrix.mapPoints(POINT_BUFFER);
        coord[0] = Math.round(POINT_BUFFER[0]);
        coord[1] = Math.round(POINT_BUFFER[1]);
    }

    /**
     * Maps coord from descendant's coordinates into ancestor's by walking up: subtract scroll,
     * apply the view's matrix, add left and top. The descendant's own scroll is skipped unless
     * includeRootScroll is set. The returned scale multiplies scaleX of each view visited but not
     * the ancestor: a child at 0.5 inside a parent at 2 gives 1.
     */
    public static float getDescendantCoordRelativeToAncestor(View descendant, View ancestor, int[] coord,
                                                             boolean includeRootScroll) {
        POINT_BUFFER[0] = coord[0];
        POINT_BUFFER[1] = coord[1];
        float scale = 1.0f;
        View view = descendant;
        while (view != ancestor && view != null) {
            if (view != descendant || includeRootScroll) {
                POINT_BUFFER[0] -= view.getScrollX();
                POINT_BUFFER[1] -= view.getScrollY();
            }
            view.getMatrix().mapPoints(POINT_BUFFER);
            POINT_BUFFER[0] += view.getLeft();
            POINT_BUFFER[1] += view.getTop();
            scale *= view.getScaleX();
            // The walk also ends at a parent that is not a View, caught here as
            // ClassCastException, and at a null parent through the loop test.
            try {
                view = (View) view.getParent();
            } catch (ClassCastException e) {
                break;
            }
        }
        coord[0] = Math.round(POINT_BUFFER[0]);
        coord[1] = Math.round(POINT_BUFFER[1]);
        return scale;
    }

    /**
     * Null is allowed; an IOException from close is dropped, while unchecked exceptions still
     * propagate.
     */
    public static void closeSilently(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Example: ("_id", [1, 2, 3]) gives "_id IN (1, 2, 3)". Each value is written with its
     * toString and no quoting, and an empty iterable yields "_id IN ()".
     */
    public static String createDbSelectionQuery(String columnName, Iterable<?> values) {
        return String.format(Locale.ENGLISH, "%s IN (%s)", columnName, TextUtils.join(", ", values));
    }

    /**
     * Looks only at the direct cause, not at e itself or at deeper causes.
     */
    public static boolean isBinderSizeError(Exception e) {
        return e.getCause() instanceof TransactionTooLargeException || e.getCause() instanceof DeadObjectException;
    }

    /**
     * True when the keyguard restricts input; otherwise true only when the screen is not
     * interactive.
     */
    public static boolean isScreenOffOrLocked(Context context) {
        return !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()
                ? !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive() : true;
    }

    /**
     * Same ordering as Long.compare: -1, 0 or 1.
     */
    public static int compareLongs(long lhs, long rhs) {
        return lhs < rhs ? -1 : lhs == rhs ? 0 : 1;
    }

    /**
     * Returns the launchable activities of the current user, except this launcher's own.
     */
    public static List<LauncherActivityInfo> getOtherLauncherActivities(Context context) {
        // Leaves out every activity whose package is projekt.launcher; only the current user's
        // profile is queried.
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
        ArrayList<LauncherActivityInfo> list = new ArrayList<>();
        for (LauncherActivityInfo info : launcherApps.getActivityList(null, android.os.Process.myUserHandle())) {
            if ("projekt.launcher".equals(info.getComponentName().getPackageName())) {
                continue;
            }
            list.add(info);
        }
        return list;
    }

    /**
     * Unlike Collections.singleton, the returned set is mutable; the initial capacity of 1 is only
     * a sizing hint.
     */
    public static <T> HashSet<T> singletonHashSet(T elem) {
        HashSet<T> hashSet = new HashSet<>(1);
        hashSet.add(elem);
        return hashSet;
    }

    public static boolean isDeepShortcut(ItemInfo info) {
        return info instanceof ShortcutInfo && info.itemType == 6;
    }
}
