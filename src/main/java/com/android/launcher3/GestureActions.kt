/*
 * Turns a configured gesture action name into a launcher or system operation. dispatchHomeGesture
 * reads the action and an optional package from preferences, works out the haptic flag, and hands
 * them to performGestureAction. performGestureAction switches on the action string and calls the
 * helpers below for assistant, search, feed, lock and status bar actions. Most helpers find the
 * running launcher through LauncherAppState.getInstanceNoCreate() and do nothing when there is
 * none. getActionStringRes maps the same action strings to display labels.
 */
package com.android.launcher3

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.RemoteException
import android.provider.Settings
import android.view.View
import android.view.ViewPropertyAnimator
import com.android.launcher3.views.OptionsPopupView
import java.lang.reflect.InvocationTargetException
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.fragments.behaviour.GesturesFragment

/**
 * Returns false only when custom_app finds no launch intent for swipePackage; every other path
 * returns true. The haptic flag decides whether a branch returns early or falls through to the
 * shared feedback call at the end.
 */
fun performGestureAction(
    context: Context,
    action: String,
    swipePackage: String,
    inAllApps: Boolean,
    point: PointF,
    haptic: Boolean,
): Boolean {
    when (action) {
        "all_apps" -> {
            // When already in all apps, the gesture ends here with no feedback and no other work.
            if (inAllApps) return true
            // getInstanceNoCreate does not create the app state, so with no running launcher this
            // action does nothing but still reaches the haptic check.
            val launcher = LauncherAppState.getInstanceNoCreate().launcher
            if (launcher != null) {
                launcher.searchHelper.showAllApps(LauncherFeature.APP_SEARCH)
            }
            if (haptic) return true
        }
        "app_search" -> {
            if (App.getDataStore().isDrawerSearchBarShown()) {
                val launcher = LauncherAppState.getInstanceNoCreate().launcher
                if (launcher != null) {
                    // The second argument is true only when the launcher is started and not forced
                    // invisible; the lambda asks the drawer's search field for focus.
                    launcher.searchHelper.startSearch(
                        LauncherFeature.APP_SEARCH,
                        !launcher.isForceInvisible && launcher.isStarted,
                        { launcher.appsView.searchView.searchField.requestFocus() },
                    )
                }
            }
            if (haptic) return true
        }
        "assistant" -> {
            startAssistant()
            if (haptic) return true
        }
        "default_page" -> {
            LauncherAppState.getInstanceNoCreate().launcher?.let { it.workspace.moveToDefaultScreen() }
            if (haptic) return true
        }
        "edit_page" -> View(context).let { OptionsPopupView.showEditPage(it) }
        "show_overview" -> {
            LauncherAppState.getInstanceNoCreate().launcher?.let {
                OverlayHolder.showOverview(it, true)
                OptionsPopupView.show(it, point.x, point.y)
            }
            if (haptic) return true
        }
        "show_iconpack" -> {
            View(context).let { OptionsPopupView.showIconPack(it) }
            if (haptic) return true
        }
        "launcher_settings" -> {
            context.startActivity(Intent(context, SettingsActivity::class.java))
            if (haptic) return true
        }
        "custom_app" -> {
            // A package with no launchable activity ends the gesture with false, before any
            // feedback.
            val intent =
                context.packageManager.getLaunchIntentForPackage(swipePackage) ?: return false
            // CLEAR_TASK is added on top of whatever flags the launch intent already carries.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The launch goes through the app launcher with the resolved component, and the lambda
            // does the actual startActivity; with no component set, nothing is launched.
            intent.component?.let { component ->
                Launcher.getAppLauncher(context)
                    .launchComponent(component) { context.startActivity(intent) }
            }
            if (haptic) return true
        }
        "qs_expand" -> {
            expandQuickSettings()
            if (haptic) return true
        }
        "qs_pulldown" -> {
            expandNotifications()
            if (haptic) return true
        }
        "hide_content" -> {
            LauncherAppState.getInstanceNoCreate().launcher?.let {
                val workspace = it.workspace
                // Each workspace page is toggled on its own, so pages can end up in different
                // states.
                val count = workspace.childCount
                for (i in 0 until count) {
                    val contents = (workspace.getChildAt(i) as CellLayout).contents
                    // Only the current page is animated, the others switch at once
                    val animate = workspace.currentPage == i
                    val animator: ViewPropertyAnimator
                    // A page counts as shown when it is visible with non-zero alpha; gone,
                    // invisible or alpha 0 takes the show path. Example: visible at alpha 1 hides,
                    // visible at alpha 0.4 is skipped by the next check, gone at alpha 0 shows.
                    if (contents.visibility == View.VISIBLE && contents.alpha != 0f) {
                        // Skip pages that are neither fully shown nor hidden
                        if (contents.visibility != View.VISIBLE || contents.alpha != 1f) continue
                        if (!animate) {
                            contents.alpha = 0f
                            contents.visibility = View.GONE
                            workspace.isContentVisible = false
                            continue
                        }
                        // Visibility and the workspace flag change only when the fade ends, so a
                        // repeat gesture mid-fade sees alpha between 0 and 1 and skips this page.
                        animator = contents.animate().alpha(0f).withEndAction {
                            contents.visibility = View.GONE
                            workspace.isContentVisible = false
                        }
                    } else {
                        // The flag and visibility are set before any fade so the contents are
                        // drawn while alpha rises.
                        workspace.isContentVisible = true
                        contents.visibility = View.VISIBLE
                        if (!animate) {
                            contents.alpha = 1f
                            continue
                        }
                        // Resetting alpha to 0 makes the fade-in start from transparent whatever
                        // value was left before.
                        contents.alpha = 0f
                        animator = contents.animate().alpha(1f)
                    }
                    // Only the current page gets here; other pages continue earlier after their
                    // instant change.
                    animator.start()
                }
            }
            if (haptic) return true
        }
        "lock_screen" -> {
            lockScreen(context)
            if (haptic) return true
        }
        "google_page" -> {
            showGoogleFeed()
            if (haptic) return true
        }
        "google_search" -> {
            startGoogleSearch()
            if (haptic) return true
        }
        "sesame_search" -> {
            startSesameSearch()
            if (haptic) return true
        }
        else -> return true
    }

    // Reached only when a branch falls through, which for most actions means haptic is false; that
    // case gives the gesture's haptic feedback instead of returning early.
    ConnectivityUtils.performHapticFeedback()
    return true
}

@Suppress("deprecation")
fun lockScreen(context: Context) {
    // Ordinal 0 locks through device admin, 1 through the accessibility service, 2 through
    // a root shell; other ordinals do nothing.
    when (App.getDataStore().lockScreenMode.ordinal) {
        0 ->
            LauncherAppState.getInstanceNoCreate().launcher?.let {
                val dpm = it.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                // lockNow runs only when requestDeviceAdmin returns true.
                if (GesturesFragment.requestDeviceAdmin(it)) dpm.lockNow()
            }
        1 -> {
            // GLOBAL_ACTION_LOCK_SCREEN is an API 28 constant; when this gate or the accessibility
            // check fails, mode 1 does nothing.
            if (ConnectivityUtils.IS_AT_LEAST_P) {
                if (GesturesFragment.checkAccessibilityEnabled(context)) {
                    App.getInstance().accessibilityService.performGlobalAction(
                        AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN,
                    )
                }
            }
        }
        2 -> RootHelper.lockScreen(context)
    }
}

fun showGoogleFeed() {
    LauncherAppState.getInstanceNoCreate().launcher?.let {
        // Skipped while the workspace is in transition. The feed is sent setState(1) through its
        // service, and a RemoteException from that call is swallowed.
        if (!it.workspace.isInTransition) {
            val feedCallback = it.workspace.launcher.feedCallback
            if (feedCallback !== null) {
                try {
                    (feedCallback as FeedHolder.FeedCallback).feedService?.feed?.setState(1)
                } catch (e: RemoteException) {
                    // Feed service not reachable
                }
            }
        }
    }
}

fun startGoogleSearch() {
    LauncherAppState.getInstanceNoCreate().launcher?.let {
        try {
            // Targets one explicit activity; if that app is missing, the ActivityNotFoundException
            // is caught and the gesture does nothing.
            val intent = Intent("android.intent.action.WEB_SEARCH").setClassName(
                "com.google.android.googlequicksearchbox",
                "com.google.android.googlequicksearchbox.SearchActivity",
            )
            it.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Ignored when the activity is not available
        }
    }
}

fun startSesameSearch() {
    LauncherAppState.getInstanceNoCreate().launcher?.let {
        try {
            // Setting the package means only that app can answer; without it installed, the start
            // fails and is ignored.
            val intent = Intent("ninja.sesame.app.action.OPEN_SEARCH").apply {
                `package` = "ninja.sesame.app.edge"
            }
            it.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Ignored when the activity is not available
        }
    }
}

fun startAssistant() {
    LauncherAppState.getInstanceNoCreate().launcher?.let {
        try {
            val intent = Intent("android.intent.action.VOICE_COMMAND").apply {
                // Assigning flags replaces any existing flags with NEW_TASK alone.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            it.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Ignored when the activity is not available
        }
    }
}

fun expandQuickSettings() {
    LauncherAppState.getInstanceNoCreate().launcher?.let {
        try {
            // Any exception from the reflective call is printed and ignored, and the gesture
            // continues.
            invokeStatusBarMethod(it, "expandSettingsPanel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun expandNotifications() {
    LauncherAppState.getInstanceNoCreate().launcher?.let {
        try {
            // Same path as expandQuickSettings, naming the notification panel method instead.
            invokeStatusBarMethod(it, "expandNotificationsPanel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

// Calls a hidden StatusBarManager method through reflection
@SuppressLint("WrongConstant", "PrivateApi")
@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class,
)
/**
 * Looks up a public no-argument method by name on StatusBarManager and invokes it on the
 * "statusbar" system service; the annotation lists the reflection exceptions callers must handle.
 */
fun invokeStatusBarMethod(context: Context, methodName: String) {
    Class.forName("android.app.StatusBarManager")
        .getMethod(methodName)
        .invoke(context.getSystemService("statusbar"))
}

/**
 * Labels for action strings; edit_page, google_page and any unknown value all fall to the nothing
 * label.
 */
fun getActionStringRes(action: String) = when (action) {
    "all_apps" -> R.string.gesture_action_all_apps
    "app_search" -> R.string.gesture_action_app_search
    "assistant" -> R.string.gesture_action_open_assistant
    "default_page" -> R.string.gesture_action_default_page
    "launcher_settings" -> R.string.gesture_action_launcher_settings
    "custom_app" -> R.string.gesture_action_custom_app_dynamic
    "show_iconpack" -> R.string.gesture_action_show_iconpack
    "show_overview" -> R.string.gesture_action_show_overview
    "qs_expand" -> R.string.gesture_action_qs_expand
    "qs_pulldown" -> R.string.gesture_action_qs_pulldown
    "hide_content" -> R.string.gesture_action_hide_content
    "lock_screen" -> R.string.gesture_action_lock_screen_admin
    "google_search" -> R.string.gesture_action_google_search
    "sesame_search" -> R.string.gesture_action_sesame_search
    else -> R.string.gesture_action_nothing
}

fun dispatchHomeGesture(
    context: Context,
    key: String,
    defaultValue: String,
    swipePackagePref: String,
    inAllApps: Boolean,
    point: PointF,
) {
    // Both lookups use !!, so missing preferences throw; an unset package pref yields the given
    // default.
    val action = App.getPreferences()!!.getString(key, defaultValue)!!
    val swipePackage = App.getPreferences()!!.getString(swipePackagePref, "")!!
    // haptic is true only for the home-down key with the system haptic setting at 1, which is also
    // the default when unset. Example: that key with the setting at 1 makes most actions return
    // before the trailing feedback call.
    val haptic = key == "pref_home_down_action" &&
            Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 1
    // The Boolean result is discarded here.
    performGestureAction(context, action, swipePackage, inAllApps, point, haptic)
}
