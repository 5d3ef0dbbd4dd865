/*
 * Abstract fragment base that keeps selection-change listeners in insertion order, with no
 * duplicates.
 */
package com.android.launcher3;

import java.util.LinkedHashSet;

public abstract class ListenerHolder<S> extends BaseFragment {

    public final LinkedHashSet<SelectionChangeListener<S>> listeners = new LinkedHashSet<>();
}
