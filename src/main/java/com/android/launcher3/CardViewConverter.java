package com.android.launcher3;

import androidx.cardview.widget.CardView$N485plQWNiZ0g8GBHbed7yUl;

public class CardViewConverter implements Marker {

  /**
   * The holder must be that card view subclass; any other type throws ClassCastException.
   */
  public final ViewWrapper convert(Holder card_view) {
    return (ViewWrapper) ((CardView$N485plQWNiZ0g8GBHbed7yUl) card_view).h5pdIcp9XGyvja7rTfH;
  }
}
