// Stands in for the measurement SDK's parent component that owns its child initializers.
package com.android.launcher3;

import java.util.concurrent.Executor;

public class ParentComponent {
    public final ComponentContext context;
    public final Executor executor;
    public final Cache cache = new Cache();
    public final Store store = new Store();
    public int refCount;
    public int initCount;

    public ParentComponent(ComponentContext context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Cache getCache() {
        return cache;
    }

    public Store getStore() {
        return store;
    }
}
