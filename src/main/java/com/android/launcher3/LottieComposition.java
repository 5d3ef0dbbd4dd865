/*
 * Holds a parsed Lottie animation: its layers, precomps, images, fonts, glyphs, bounds, frame
 * range and rate, plus warnings from loading.
 */
package com.android.launcher3;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.PerformanceTracker;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {

  public final PerformanceTracker performanceTracker = new PerformanceTracker();
  /**
   * Because this is a set, a repeated warning is logged each time but stored once.
   */
  public final HashSet<String> warnings = new HashSet<>();
  public Map<String, List<Layer>> precomps;
  public Map<String, LottieImageAsset> images;


  public Map<String, Font> fonts;
  public List<Layer> layers;
  public SparseArrayCompat<FontCharacter> characters;
  public LongSparseArray<Layer> layerMap;
  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public boolean isLoaded = false;

  public int unsupportedCount = 0;

  public Layer getLayer(long id) {
    // Returns null for an unknown id; layerMap must be set first.
    return layerMap.get(id, null);
  }

  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  public void addWarning(String warning) {
    Logger.warning(warning);
    warnings.add(warning);
  }

  public float getDurationMs() {
    // Frames divided by frame rate, times 1000, truncated by the long cast: 45 frames at 30 fps
    // gives 1500 and 10 frames gives 333.
    return (long) ((getDurationFrames() / frameRate) * 1000);
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("LottieComposition:\n");
    for (Layer layer : layers) {
      sb.append(layer.toString("\t"));
    }
    return sb.toString();
  }
}
