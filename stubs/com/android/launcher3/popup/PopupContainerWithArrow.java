// Stands in for Launcher3's PopupContainerWithArrow: the long-press popup of an icon, here a list of its system shortcuts in a popup window.
package com.android.launcher3.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.launcher3.AppInfoItem;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.SystemShortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.R;

public class PopupContainerWithArrow extends LinearLayout {

    private static PopupContainerWithArrow open;

    public PopupContainerWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The popup that is showing in this launcher, or null. */
    public static PopupContainerWithArrow getOpen(Launcher launcher) {
        return open != null && open.getContext() == launcher ? open : null;
    }

    /** Opens the popup of an app or shortcut icon (a long press on it); null for other icons or while a popup shows. */
    public static PopupContainerWithArrow showForIcon(BubbleTextView icon) {
        Launcher launcher = Launcher.getLauncher(icon.getContext());
        if (getOpen(launcher) != null
                || !(icon.getTag() instanceof AppInfoItem || icon.getTag() instanceof ShortcutInfo)) {
            return null;
        }
        PopupContainerWithArrow popup = (PopupContainerWithArrow) launcher.getLayoutInflater()
                .inflate(R.layout.popup_container, launcher.dragLayer, false);
        // Only Edit is offered here; Launcher3 adds the app's other system shortcuts.
        popup.populateAndShow(icon, new ArrayList<>(), new ArrayList<>(),
                Collections.singletonList(new SystemShortcut.Edit()), true);
        return popup;
    }

    /** Shows one row per system shortcut under the icon; a tap on a row runs it and closes the popup. */
    public void populateAndShow(BubbleTextView originalIcon, List<String> shortcutIds,
            List<String> notificationKeys, List<SystemShortcut> systemShortcuts, boolean animate) {
        // Shortcut ids, notification keys and animate are ignored here; Launcher3 shows those rows
        // and animates the opening.
        Launcher launcher = Launcher.getLauncher(getContext());
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        PopupWindow window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (SystemShortcut shortcut : systemShortcuts) {
            TextView row = new TextView(getContext());
            row.setText(shortcut.labelResId);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(shortcut.iconResId, 0, 0, 0);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                shortcut.getOnClickListener(launcher, (ItemInfo) originalIcon.getTag()).onClick(v);
                window.dismiss();
            });
            addView(row);
        }
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOnDismissListener(() -> open = null);
        open = this;
        window.showAsDropDown(originalIcon);
    }
}
