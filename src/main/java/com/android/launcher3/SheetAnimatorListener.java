/*
 * When the sheet's open or close animation ends, unfreezes the recycler view layout, ends deferred
 * adapter updates, then detaches itself.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.launcher3.widget.WidgetsFullSheet;

public class SheetAnimatorListener extends AnimatorListenerAdapter {

    public final WidgetsFullSheet sheet;

    public SheetAnimatorListener(WidgetsFullSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        sheet.recyclerView.setLayoutFrozen(false);
        sheet.adapter.setDeferred(false, sheet.recyclerView);
        // Removing itself stops later runs of the same animator from repeating this work.
        sheet.openCloseAnimator.removeListener(this);
    }
}
