// Stands in for the measurement SDK's component context: the app context the components share.
package com.android.launcher3;

import android.content.Context;

public class ComponentContext {
    public final Context context;

    public ComponentContext(Context context) {
        this.context = context;
    }
}
