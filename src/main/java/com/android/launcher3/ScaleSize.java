package com.android.launcher3;

/**
 * Class to store x and y scale factors.
 */
public class ScaleSize {
    public float scaleX;
    public float scaleY;

    /**
     * Defaults to identity scale.
     */
    public ScaleSize() {
        scaleX = 1f;
        scaleY = 1f;
    }

    public ScaleSize(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public String toString() {
        // Gives e.g. "1.5x2.0".
        return scaleX + "x" + scaleY;
    }
}
