/*
 * Scales an image to cover the view's content area, then slides the overflow by a fractional
 * offset on each axis. The matrix is recomputed whenever the offset, the frame or the bitmap
 * changes. The first layout sets laidOut, and no matrix is built before it. Each result is posted
 * to the main thread through an ApplyMatrixRunnable built with this view.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.launcher3.ApplyMatrixRunnable;

public class OffsetImageView extends ImageView {

  public final Matrix imageMatrix = new Matrix();
  /**
   * Stays false until the first setFrame; before that the view size is not known, so
   * updateImageMatrix does nothing.
   */
  public boolean laidOut;
  public float offsetX;
  public float offsetY;
  public final Handler mainHandler;

  public OffsetImageView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public void setOffset(float offsetX, float offsetY) {
    // Offsets are clamped to [0, 1]. The matrix is rebuilt only when a clamped value actually
    // changes.
    float newOffsetX = Math.max(0f, Math.min(offsetX, 1f));
    float newOffsetY = Math.max(0f, Math.min(offsetY, 1f));
    if (newOffsetX != this.offsetX || newOffsetY != this.offsetY) {
      this.offsetX = newOffsetX;
      this.offsetY = newOffsetY;
      updateImageMatrix();
    }
  }

  public void applyImageMatrix() {
    super.setImageMatrix(imageMatrix);
  }

  public final void updateImageMatrix() {
    Drawable drawable = getDrawable();
    if (drawable != null && laidOut) {
      float tx = 0;
      float ty = 0;
      float scale;
      int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
      int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
      int drawableWidth = drawable.getIntrinsicWidth();
      int drawableHeight = drawable.getIntrinsicHeight();
      // Cross-multiplying compares aspect ratios without division. The drawable is scaled to fill
      // the tighter dimension, and the overflow on the other axis becomes a negative translation.
      if (drawableWidth * contentHeight > contentWidth * drawableHeight) {
        scale = contentHeight / (float) drawableHeight;
        // Example: a 100x200 content area and a 400x400 drawable give scale 0.5, a scaled width of
        // 200 and tx = -100. offsetX 0 keeps the left edge, 1 aligns the right edge, and 0.5
        // shifts by -50 to centre it.
        tx = contentWidth - drawableWidth * scale;
      } else {
        scale = contentWidth / (float) drawableWidth;
        ty = contentHeight - drawableHeight * scale;
      }

      imageMatrix.reset();
      imageMatrix.setScale(scale, scale);
      imageMatrix.postTranslate(tx * offsetX, ty * offsetY);
      mainHandler.post(new ApplyMatrixRunnable(this));
    }
  }

  @Override
  public boolean setFrame(int l, int t, int r, int b) {
    boolean changed = super.setFrame(l, t, r, b);
    // Marking the view laid out before updating lets the first frame produce a matrix.
    laidOut = true;
    updateImageMatrix();
    return changed;
  }

  @Override
  public void setImageBitmap(final Bitmap bitmap) {
    super.setImageBitmap(bitmap);
    // A new bitmap can have a different intrinsic size, so the scale and overflow are recomputed.
    updateImageMatrix();
  }
}
