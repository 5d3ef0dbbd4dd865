// Stands in for Launcher3 quickstep's LauncherRecentsView: the launcher's overview panel, slid in from the side by its translation factor.
package com.android.quickstep.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatProperty;

import com.android.launcher3.TaskViewHost;

public class LauncherRecentsView extends TaskViewHost {

    public static final FloatProperty<LauncherRecentsView> TRANSLATION_FACTOR =
            new FloatProperty<LauncherRecentsView>("translationFactor") {
        @Override
        public void setValue(LauncherRecentsView view, float factor) {
            view.setTranslationFactor(factor);
        }

        @Override
        public Float get(LauncherRecentsView view) {
            return view.translationFactor;
        }
    };

    public float translationFactor;

    public LauncherRecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 in place, 1 a full width to the side. */
    public void setTranslationFactor(float factor) {
        translationFactor = factor;
        setTranslationX(factor * getWidth());
    }
}
