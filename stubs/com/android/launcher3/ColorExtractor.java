// Stands in for Launcher3's ColorExtractor: the dominant colour of an icon, by hue.
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ColorExtractor {

    /**
     * Samples about samples x samples pixels, sorts the visible, coloured ones into 12 hue buckets
     * weighted by saturation and value, and returns the mean colour of the heaviest bucket (or of
     * all visible pixels when none has a hue).
     */
    public static int getDominantColor(Bitmap bitmap, int samples) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int step = Math.max(1, Math.max(width, height) / samples);
        float[] weights = new float[13];
        long[][] sums = new long[13][3];
        int[] counts = new int[13];
        float[] hsv = new float[3];
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                Color.colorToHSV(pixel, hsv);
                int bucket = hsv[1] < 0.1f ? 12 : (int) (hsv[0] / 30f) % 12;
                weights[bucket] += bucket == 12 ? 0.01f : hsv[1] * hsv[2];
                sums[bucket][0] += Color.red(pixel);
                sums[bucket][1] += Color.green(pixel);
                sums[bucket][2] += Color.blue(pixel);
                counts[bucket]++;
            }
        }
        int best = 12;
        for (int i = 0; i < 12; i++) {
            if (weights[i] > weights[best]) {
                best = i;
            }
        }
        if (counts[best] == 0) {
            return Color.WHITE;
        }
        // Averages the bucket's pixels; Launcher3 instead returns the highest-scoring single pixel
        // of its best hue.
        return Color.rgb((int) (sums[best][0] / counts[best]), (int) (sums[best][1] / counts[best]),
                (int) (sums[best][2] / counts[best]));
    }
}
