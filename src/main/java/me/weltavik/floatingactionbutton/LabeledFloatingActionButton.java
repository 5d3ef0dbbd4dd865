/*
 * A floating action button that reads an optional title from its XML attributes into label. It
 * keeps a companion TextView, stored as a view tag under R.id.fab_label, in step with itself: the
 * constructor copies the title into that view, and each visibility change is applied to the view
 * before the button.
 */
package me.weltavik.floatingactionbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import projekt.launcher.R;

public final class LabeledFloatingActionButton extends FloatingActionButton {
  public String label;

  public LabeledFloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.LabeledFloatingActionButton, 0, 0);

    // The label stays null when the attribute is absent.
    label = typedArray.getString(R.styleable.LabeledFloatingActionButton_fab_title);

    // update the label if it has already been inflated
    Object tag = getTag(R.id.fab_label);
    // A tag of any other type, or no tag at all, is left untouched.
    if (tag instanceof TextView) {
      ((TextView) tag).setText(label);
    }

    typedArray.recycle();
  }

  @Override
  public void setVisibility(int visibility) {
    // The label view changes first and the button second, so both end in the same state.
    Object tag = getTag(R.id.fab_label);
    if (tag instanceof TextView) {
      ((TextView) tag).setVisibility(visibility);
    }
    super.setVisibility(visibility);
  }
}
