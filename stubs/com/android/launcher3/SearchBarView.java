// Stands in for Launcher3's search bar on the home screen and in the dock: a rounded bar in its colour, with a "G" mark in the search bar icon colour and a hint; a tap opens the drawer's app search, as the app_search gesture does.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import projekt.launcher.App;
import projekt.launcher.R;

public class SearchBarView extends LinearLayout {

    /** The original G's colours, left to right. */
    private static final int[] ORIGINAL_G_COLORS = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853};

    public final TextView mark;

    /** A bar in the given colour, as wide as its container less a margin and centred in it. */
    public SearchBarView(Context context, int barColor) {
        super(context);
        DataStore dataStore = App.getDataStore();
        int height = getResources().getDimensionPixelSize(R.dimen.qsb_widget_height);
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height, Gravity.CENTER_VERTICAL);
        params.setMargins(2 * margin, margin, 2 * margin, margin);
        setLayoutParams(params);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(height / 2f);
        background.setColor(barColor);
        setBackground(background);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(2 * margin, 0, 2 * margin, 0);
        // Dark text on a light bar that hides what is behind it, light text on the others.
        int textColor = Color.alpha(barColor) > 0x80 && ColorUtils.calculateLuminance(barColor) > 0.5
                ? 0xDE000000 : 0xDEFFFFFF;

        mark = new TextView(context);
        mark.setText("G");
        mark.setTextSize(20);
        mark.setTypeface(Typeface.DEFAULT_BOLD);
        // -1, the mark's colour while none is picked and the coloured G is off, leaves it the text's.
        int markColor = dataStore.getGiconQsbColor();
        mark.setTextColor(markColor == -1 ? textColor : markColor);
        if (dataStore.isSearchBarOriginalColored()) {
            mark.getPaint().setShader(new LinearGradient(0, 0, mark.getPaint().measureText("G"), 0,
                    ORIGINAL_G_COLORS, null, Shader.TileMode.CLAMP));
        }
        addView(mark);

        TextView hint = new TextView(context);
        hint.setText(R.string.all_apps_search_bar_hint);
        hint.setTextColor(ColorUtils.setAlphaComponent(textColor, 0xB3));
        hint.setPadding(2 * margin, 0, 0, 0);
        addView(hint);

        setOnClickListener(view -> GestureActionsKt.performGestureAction(
                context, "app_search", "", false, new PointF(), false));
    }
}
