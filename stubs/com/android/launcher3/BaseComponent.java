// Stands in for the measurement SDK's base component, which keeps its component context.
package com.android.launcher3;

public abstract class BaseComponent {
    public final ComponentContext componentContext;

    public BaseComponent(ComponentContext componentContext) {
        this.componentContext = componentContext;
    }
}
