/*
 * PathShape made from a closed three-point path. The factory builds a triangle pointing up or down
 * inside a width-by-height box, and the outline uses the same path so shadows follow the triangle.
 */
package com.android.launcher3;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

public class TriangleShape extends PathShape {

    public Path mPath;

    public TriangleShape(Path path, float stdWidth, float stdHeight) {
        super(path, stdWidth, stdHeight);
        this.mPath = path;
    }

    public static TriangleShape createTriangle(float width, float height, boolean pointUp) {
        Path path = new Path();

        if (pointUp) {
            // Pointing up puts the base along the bottom edge and the apex at top centre; 10 by 8
            // gives (0,8), (10,8), (5,0).
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width / 2f, 0);
        } else {
            // Pointing down puts the base along the top edge and the apex at bottom centre.
            path.moveTo(0, 0);
            path.lineTo(width / 2f, height);
            path.lineTo(width, 0);
        }

        path.close();

        return new TriangleShape(path, width, height);
    }

    @Override public void getOutline(Outline outline) {
        // setConvexPath needs a convex path, which a triangle always is.
        outline.setConvexPath(mPath);
    }
}
