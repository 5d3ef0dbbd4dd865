/*
 * Base for main-thread coroutine dispatchers that gives them readable names. toString reports the
 * public Dispatchers.Main names when this instance is the installed main or immediate dispatcher,
 * and class name plus hex address otherwise.
 */
package com.android.launcher3;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class Dispatcher extends MainCoroutineDispatcher {

    public final String getDispatcherName() {
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // This is an identity comparison, so only the exact installed main instance gets this
        // name.
        if (this == mainDispatcher) return "Dispatchers.Main";

        // when Dispatchers.Main.getImmediate() is not supported
        MainCoroutineDispatcher immediateDispatcher = null;
        try {
            immediateDispatcher = mainDispatcher.getImmediate();
        } catch (UnsupportedOperationException ignored) {}

        if (this == immediateDispatcher) return "Dispatchers.Main.immediate";

        // Returning null tells toString to fall back to the class@address form.
        return null;
    }

    /** Returns the immediate variant of this dispatcher. */
    public abstract Dispatcher getImmediateDispatcher();

    @Override
    public String toString() {
        String str = getDispatcherName();
        if (str == null) str = String.format("%s@%s", getClass().getSimpleName(), DebugStringsKt.getHexAddress(this));
        return str;
    }
}
