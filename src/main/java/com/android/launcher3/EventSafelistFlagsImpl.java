/*
 * Exposes one boolean flag through EventSafelistFlags; the ConfigFlag is defined once per class
 * load under the measurement package lookup and unboxed on every read.
 */
package com.android.launcher3;

/**
 * Reads the "measurement.collection.event_safelist" flag, which defaults to {@code true}.
 */
public final class EventSafelistFlagsImpl
        implements EventSafelistFlags {
    public static final ConfigFlag<Boolean> eventSafelistFlag = ConfigFlag.define(new FlagFactory(PackageLookup.forPackage("com.google.android.gms.measurement")), "measurement.collection.event_safelist", true);

    @Override
    public final boolean isEventSafelistEnabled() {
        return eventSafelistFlag.get().booleanValue();
    }
}
