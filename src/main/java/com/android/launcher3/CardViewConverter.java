package com.android.launcher3;

public class CardViewConverter implements Marker {

  /**
   * The card's background must be a ViewWrapper; any other type throws ClassCastException.
   */
  public final ViewWrapper convert(Holder card) {
    return (ViewWrapper) card.getCardBackground();
  }
}
