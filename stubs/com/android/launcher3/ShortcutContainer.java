// Stands in for Launcher3's log container of a predicted app: the view that holds a launched item and its prediction rank.
package com.android.launcher3;

import android.content.Context;
import android.widget.FrameLayout;

public class ShortcutContainer extends FrameLayout {

    /** The rank of the item among the predicted apps, -1 when it was not predicted. */
    public final int predictionRank;

    public ShortcutContainer(Context context, int predictionRank) {
        super(context);
        this.predictionRank = predictionRank;
    }
}
