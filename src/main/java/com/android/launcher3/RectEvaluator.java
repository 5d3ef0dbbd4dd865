/*
 * Animates a Rect by moving each of its four edges linearly from the start rectangle toward the
 * end rectangle.
 */
package com.android.launcher3;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {
   @Override
   public Object evaluate(float percent, Object startObj, Object endObj) {
      Rect start = (Rect)startObj;
      Rect end = (Rect)endObj;
      int startLeft = start.left;
      int endLeft = end.left;
      int startTop = start.top;
      int endTop = end.top;
      int startRight = start.right;
      int endRight = end.right;
      int startBottom = start.bottom;
      int endBottom = end.bottom;
      // Each edge is start plus the difference scaled by percent, truncated toward zero: left 0 to
      // 10 at 0.25 gives 0 + (int)2.5 = 2.
      return new Rect(startLeft + (int)((endLeft - startLeft) * percent), startTop + (int)((endTop - startTop) * percent), startRight + (int)((endRight - startRight) * percent), startBottom + (int)((endBottom - startBottom) * percent));
   }
}
