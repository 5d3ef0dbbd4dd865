package com.android.launcher3;

public class CardViewConverter implements Marker {

  /**
   * The holder must be that card view subclass; any other type throws ClassCastException.
   */
  public final ViewWrapper convert(Holder card_view) {
    return (ViewWrapper) card_view.getCardBackground();
  }
}
