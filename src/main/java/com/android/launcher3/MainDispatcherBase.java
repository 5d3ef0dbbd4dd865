/*
 * Adds only empty constructors to Dispatcher; the DefaultConstructorMarker overload matches
 * Kotlin's default-argument constructor form.
 */
package com.android.launcher3;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MainDispatcherBase extends Dispatcher {
    public MainDispatcherBase() {}

    public MainDispatcherBase(DefaultConstructorMarker marker) {}
}
