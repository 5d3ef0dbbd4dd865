/*
 * Orders InvariantDeviceProfile items by their distance from a fixed origin, as measured by the
 * metric object, nearest first.
 */
package com.android.launcher3;

import java.util.Comparator;

public class PointDistanceComparator implements Comparator {

    public final InvariantDeviceProfile metric;
    public final float originX;
    public final float originY;

    public PointDistanceComparator(InvariantDeviceProfile metric, float x, float y) {
        this.metric = metric;
        originX = x;
        originY = y;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be InvariantDeviceProfile; anything else throws ClassCastException
        // here.
        InvariantDeviceProfile t1 = (InvariantDeviceProfile) o1;
        InvariantDeviceProfile t2 = (InvariantDeviceProfile) o2;
        float t1Distance = metric.distance(originX, originY,
                t1.x, t1.y);
        float t2Distance = metric.distance(originX, originY,
                t2.x, t2.y);
        // Float.compare places NaN distances after all others and treats equal distances as ties.
        return Float.compare(t1Distance, t2Distance);
    }
}
