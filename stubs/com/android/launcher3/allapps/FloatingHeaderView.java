// Stands in for Launcher3's FloatingHeaderView: the drawer's strip of tabs above the apps.
package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.AnimationSpeed;
import com.android.launcher3.PagedView;

import java.util.List;

public class FloatingHeaderView extends LinearLayout {

    public FloatingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per title, when there is more than one; a tap shows that page of the pager. */
    public void setTabs(List<CharSequence> titles, PagedView<View> pager) {
        removeAllViews();
        int height = Math.round(40 * getResources().getDisplayMetrics().density);
        for (int i = 0; titles.size() > 1 && i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextColor(0xFFFFFFFF);
            tab.setGravity(Gravity.CENTER);
            int page = i;
            tab.setOnClickListener(v -> pager.snapToPage(page));
            addView(tab, new LayoutParams(0, height, 1));
        }
    }

    /** Whether the header shows anything: it does when the drawer has tabs. */
    public boolean isSearchVisible() {
        return getChildCount() > 0;
    }

    /** Shows or hides the tabs along with the drawer's header. */
    public void animateVisibility(boolean headerVisible, boolean contentVisible, AnimationSpeed speed,
            Interpolator interpolator) {
        for (int i = 0; i < getChildCount(); i++) {
            speed.animateAlpha(getChildAt(i), headerVisible ? 1 : 0, interpolator);
        }
    }
}
