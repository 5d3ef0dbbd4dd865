// Stands in for CardView's package-private CardViewDelegate: the card whose background a renderer draws.
package com.android.launcher3;

import android.graphics.drawable.Drawable;

public interface Holder {
    Drawable getCardBackground();
}
