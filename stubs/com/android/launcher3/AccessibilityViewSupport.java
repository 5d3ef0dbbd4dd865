// Stands in for androidx.core's package-private ViewCompat.AccessibilityViewProperty.
package com.android.launcher3;

import android.view.View;

public final class AccessibilityViewSupport {
    /** An accessibility property of a view, read and written through the framework. */
    public abstract static class ViewProperty {
        public final int tagKey;
        public final Class type;
        public final int frameworkMinimumSdk;
        public final int contentChangeType;

        public ViewProperty(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.contentChangeType = contentChangeType;
            this.frameworkMinimumSdk = frameworkMinimumSdk;
        }

        public abstract Object getValue(View view);

        public abstract void setValue(View view, Object value);

        public abstract boolean valuesDiffer(Object oldValue, Object newValue);
    }
}
