/*
 * Shows weather text and an icon in a smartspace view whenever the weather provider reports an
 * update. The work is posted to the launcher activity's UI thread. The view's twoLines flag
 * selects which set of views is filled: the subtitle row in two-line mode, the title row
 * otherwise.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import projekt.launcher.views.smartspace.SmartspaceView;

public final class SmartspaceWeatherListener implements WeatherProvider.Listener {
    public final SmartspaceView view;

    public SmartspaceWeatherListener(SmartspaceView smartspaceView) {
        this.view = smartspaceView;
    }

    @Override
    public void onWeatherCleared() {
    }

    @Override
    public void onWeatherUpdated(String text, Drawable icon) {
        // getInstanceNoCreate does not create the app state, and the following check fails at once
        // if there is none. A missing launcher activity only drops this update.
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        Intrinsics.checkExpressionValueIsNotNull(app, "LauncherAppState.getInstanceNoCreate()");
        Activity activity = app.launcher;
        if (activity != null) {
            // View changes are posted with runOnUiThread because views may only be changed on the
            // UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ImageView iconView;
                    // Each target view is checked for null separately, so a layout without some of
                    // these views still shows the parts it has.
                    if (view.twoLines) {
                        View subtitleSeparator = view.subtitleSeparator;
                        if (subtitleSeparator != null) {
                            subtitleSeparator.setVisibility(View.VISIBLE);
                        }
                        ViewGroup content = view.subtitleWeatherContent;
                        if (content != null) {
                            content.setVisibility(View.VISIBLE);
                        }
                        ViewGroup contentView = view.subtitleWeatherContent;
                        if (contentView != null) {
                            // A tap on the weather area goes to the same click listener as the
                            // calendar.
                            contentView.setOnClickListener(view.calendarClickListener);
                        }
                        TextView textView = view.subtitleWeatherText;
                        if (textView != null) {
                            textView.setText(text);
                        }
                        iconView = view.subtitleWeatherIcon;
                        if (iconView == null) {
                            // With no icon view there is nothing left to do, so the method returns
                            // before reaching setImageDrawable.
                            return;
                        }
                    } else {
                        View titleSeparator = view.titleSeparator;
                        if (titleSeparator != null) {
                            titleSeparator.setVisibility(View.VISIBLE);
                        }
                        ViewGroup content = view.titleWeatherContent;
                        if (content != null) {
                            content.setVisibility(View.VISIBLE);
                        }
                        ViewGroup contentView = view.titleWeatherContent;
                        if (contentView != null) {
                            contentView.setOnClickListener(view.calendarClickListener);
                        }
                        TextView textView = view.titleWeatherText;
                        if (textView != null) {
                            textView.setText(text);
                        }
                        iconView = view.titleWeatherIcon;
                        if (iconView == null) {
                            return;
                        }
                    }
                    // This line is reached only if the chosen branch found a non-null icon view.
                    iconView.setImageDrawable(icon);
                }
            });
        }
    }
}
