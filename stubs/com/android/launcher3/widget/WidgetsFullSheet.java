// Stands in for Launcher3's WidgetsFullSheet: the widget picker, a list of the installed widgets that slides up.
package com.android.launcher3.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class WidgetsFullSheet extends FrameLayout {

    public RecyclerView recyclerView;
    public WidgetsListAdapter adapter;
    public ObjectAnimator openCloseAnimator;

    public WidgetsFullSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
