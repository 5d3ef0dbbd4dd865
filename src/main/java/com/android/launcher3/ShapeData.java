/*
 * Mutable description of a path: a start point, a closed flag and a list of cubic curve segments.
 */
package com.android.launcher3;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;

import java.util.ArrayList;
import java.util.List;

public class ShapeData {
    public PointF startPoint;
    public final List<CubicCurveData> curves;
    public boolean closed;

    public ShapeData() {
        this.curves = new ArrayList<>();
    }

    public ShapeData(PointF startPoint, boolean closed, List<CubicCurveData> curves) {
        this.startPoint = startPoint;
        this.closed = closed;
        // Copies the list so later changes to the caller's list do not affect this shape; the
        // curve objects themselves are shared.
        this.curves = new ArrayList<>(curves);
    }

    @Override
    public String toString() {
        return "ShapeData{" + "numCurves=" + curves.size() + "closed=" + closed + '}';
    }
}
