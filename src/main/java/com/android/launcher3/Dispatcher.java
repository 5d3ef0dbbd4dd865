package com.android.launcher3;

public abstract class Dispatcher extends CoroutineDispatcher {

    /**
     * Returns a fixed name only for the main dispatcher or its immediate variant, and null
     * otherwise.
     */
    public final String getDispatcherName() {
        Dispatcher mainDispatcher = Dispatchers.getMain();
        if (this == mainDispatcher) return "Dispatchers.Main";

        // when Dispatchers.Main.getImmediate() is not supported
        Dispatcher immediateDispatcher = null;
        try {
            immediateDispatcher = mainDispatcher.getImmediateDispatcher();
        } catch (UnsupportedOperationException ignored) {}

        if (this == immediateDispatcher) return "Dispatchers.Main.immediate";

        return null;
    }

    /** Returns the immediate variant of this dispatcher. */
    public abstract Dispatcher getImmediateDispatcher();

    @Override
    public String toString() {
        String str = getDispatcherName();
        // Any other dispatcher prints as its simple class name plus a hex address.
        if (str == null) str = String.format("%s@%s", getClass().getSimpleName(), DebugStrings.getHexAddress(this));
        return str;
    }
}
