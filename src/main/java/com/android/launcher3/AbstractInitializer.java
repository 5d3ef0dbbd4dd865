/*
 * Base for components whose one-time setup runs through initialize. Construction registers the
 * parent with Lazies and increments its refCount. Executor, cache and store lookups all go to that
 * shared parent. checkInitialized guards later use.
 */
package com.android.launcher3;

import java.util.concurrent.Executor;

public abstract class AbstractInitializer extends BaseComponent implements Initializable {
    public final ParentComponent parent;

    public boolean initialized;

    public AbstractInitializer(ParentComponent parentComponent) {
        super(parentComponent.context);
        Lazies.register(parentComponent);
        parent = parentComponent;
        parent.refCount++;
    }

    public abstract boolean onInitialize();

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        // The boolean from onInitialize is ignored. If it throws, initCount and the flag stay
        // unchanged, so initialize can be called again.
        onInitialize();

        parent.initCount++;
        initialized = true;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public Executor getExecutor() {
        return parent.getExecutor();
    }

    public Cache getCache() {
        return parent.getCache();
    }

    public Store getStore() {
        return parent.getStore();
    }
}
