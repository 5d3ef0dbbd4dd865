// Stands in for Launcher3's LauncherAnimUtils view properties: a view's scale, both axes at once.
package com.android.launcher3;

import android.util.FloatProperty;
import android.view.View;

public class ViewProperties {

    public static final FloatProperty<View> SCALE_PROPERTY = new FloatProperty<View>("scale") {
        @Override
        public void setValue(View view, float scale) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

        @Override
        public Float get(View view) {
            return view.getScaleX();
        }
    };
}
