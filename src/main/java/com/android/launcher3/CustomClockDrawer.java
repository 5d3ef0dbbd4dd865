package com.android.launcher3;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The live clocks that icon packs define: keeps every clock icon made from them, and sets them to a
 * new time zone when it changes.
 */
public class CustomClockDrawer {

    /** A pack's clock: the layers that hold the hands, and the time the drawable shows unset. */
    public static class ClockInfo {
        /**
         * -1 marks a hand the pack's clock does not have.
         */
        public int hourIndex = -1;
        public int minuteIndex = -1;
        public int secondIndex = -1;
        public int defaultHour;
        public int defaultMinute;
        public int defaultSecond;
    }

    public final Context context;
    /**
     * Weak keys let icons be collected once nothing else holds them, so this set never keeps them
     * alive.
     */
    public final Set<ClockIconDrawable> drawables = Collections.newSetFromMap(new WeakHashMap<>());

    public CustomClockDrawer(Context context) {
        this.context = context;
        DynamicClock.followTimeZone(context, drawables);
    }
}
