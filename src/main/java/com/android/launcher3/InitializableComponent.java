package com.android.launcher3;

/**
 * A component that can be marked initialized exactly once. Subclasses hook
 * into initialize() through onInitialize().
 */
public abstract class InitializableComponent extends BaseComponent {
    /**
     * Set only by initialize() or initializeIfNeeded(), and never cleared here.
     */
    public boolean initialized;

    public InitializableComponent(ComponentContext baseContext) {
        super(baseContext);
        // Counts every construction, whether or not the component is later initialized.
        InitStats.count++;
    }

    /**
     * Tells initializeIfNeeded() to leave this component uninitialized.
     *
     * @return A boolean indicating whether the initialization should be skipped
     */
    public abstract boolean shouldSkipInitialize();

    /**
     * Hook run by initialize() before the component is marked initialized.
     */
    public void onInitialize() {}

    /**
     * Runs onInitialize() and marks this component initialized.
     *
     * @throws IllegalStateException if this component is already initialized.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        // If onInitialize() throws, the flag stays false, so initialize() can be called again.
        onInitialize();

        InitStats.initCount.incrementAndGet();
        initialized = true;
    }

    /**
     * Marks this component initialized, without running onInitialize(),
     * unless shouldSkipInitialize() returns true.
     *
     * @throws IllegalStateException if this component is already initialized.
     */
    public final void initializeIfNeeded() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        // When skipped, the component stays uninitialized, so a later initialize() call is still
        // allowed.
        if (!shouldSkipInitialize()) {
            InitStats.initCount.incrementAndGet();
            initialized = true;
        }
    }

    /**
     * Checks whether this component has been marked initialized.
     *
     * @return Whether or not this component has been initialized
     */
    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Ensures that this component has been marked initialized.
     *
     * @throws IllegalStateException if this component is not initialized.
     */
    public final void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

}
