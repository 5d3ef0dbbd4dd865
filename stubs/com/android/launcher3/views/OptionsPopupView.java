// Stands in for Launcher3's OptionsPopupView: the home screen's options (wallpapers, launcher settings) at the point of a long press.
package com.android.launcher3.views;

import android.content.Intent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.OverlayHolder;

import projekt.launcher.R;

/**
 * Shows a popup of two rows, wallpaper chooser and launcher settings, at a point over the drag
 * layer; a row dismisses the popup before starting its intent. A long press opens it where the
 * finger went down, only in the normal state with an unlocked workspace.
 */
public class OptionsPopupView {

    public static void show(Launcher launcher, float x, float y) {
        LinearLayout options = new LinearLayout(launcher);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setBackgroundColor(0xFFFFFFFF);
        PopupWindow popup = new PopupWindow(options, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addOption(launcher, popup, options, R.string.wallpaper_button_text,
                Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
        addOption(launcher, popup, options, R.string.settings_button_text,
                new Intent().setClassName(launcher, "projekt.launcher.activities.SettingsActivity"));
        OverlayHolder.add(popup);
        popup.showAtLocation(launcher.dragLayer, Gravity.TOP | Gravity.START, (int) x, (int) y);
    }

    /** Edits the pages of the view's launcher: its overview. */
    public static void showEditPage(View view) {
        OverlayHolder.showOverview(Launcher.getLauncher(view.getContext()), true);
    }

    /** Opens the launcher settings, where the icon pack is chosen. */
    public static void showIconPack(View view) {
        view.getContext().startActivity(new Intent().setClassName(view.getContext(),
                "projekt.launcher.activities.SettingsActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A long press on the home screen shows the options where the finger is. */
    public static boolean handleLongClick(View view) {
        Launcher launcher = Launcher.getLauncher(view.getContext());
        if (launcher.isWorkspaceLocked() || launcher.stateManager.state != LauncherState.NORMAL) {
            return false;
        }
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        show(launcher, launcher.dragLayer.touchDownPoint.x, launcher.dragLayer.touchDownPoint.y);
        return true;
    }

    private static void addOption(Launcher launcher, PopupWindow popup, LinearLayout options,
            int label, Intent intent) {
        TextView option = new TextView(launcher);
        option.setText(label);
        option.setTextColor(0xFF212121);
        int padding = Math.round(16 * launcher.getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(v -> {
            popup.dismiss();
            launcher.startActivitySafely(v, intent, null);
        });
        options.addView(option);
    }
}
