/*
 * Coroutine context element with no state of its own. Every instance uses the one static
 * DefaultKey, so a coroutine context holds at most one of them.
 */
package com.android.launcher3;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewModelProviderHolder extends AbstractCoroutineContextElement {

    public static final DefaultKey DEFAULT_HOLDER = new DefaultKey(null);

    public ViewModelProviderHolder() {
        super(DEFAULT_HOLDER);
    }

    public static final class DefaultKey implements CoroutineContext.Key<ViewModelProviderHolder> {
        /**
         * The marker argument is ignored.
         */
        public DefaultKey(DefaultConstructorMarker redundant) {
        }
    }
}
