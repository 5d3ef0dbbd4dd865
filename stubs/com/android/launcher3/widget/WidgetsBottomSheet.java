// Stands in for Launcher3's WidgetsBottomSheet: a sheet for one item that slides up from the bottom of the launcher, here in a Material bottom-sheet dialog that a tap outside or back closes.
package com.android.launcher3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class WidgetsBottomSheet extends LinearLayout {

    protected final Launcher mLauncher;
    private BottomSheetDialog dialog;
    private boolean isOpen;

    public WidgetsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    /** Slides the sheet up for the item. */
    public void populateAndShow(ItemInfo itemInfo) {
        // Day or night as the launcher is, so that the sheet's text reads on its background.
        dialog = new BottomSheetDialog(mLauncher, R.style.Theme_MaterialComponents_DayNight_BottomSheetDialog);
        dialog.setContentView(this);
        dialog.setOnShowListener(d -> onOpenComplete());
        dialog.setOnDismissListener(d -> {
            if (isOpen) {
                onClose(true);
            }
        });
        isOpen = true;
        dialog.show();
    }

    protected void onOpenComplete() {
    }

    protected void onClose(boolean animate) {
        animateClose(animate, 200);
    }

    /** Takes the sheet away; the dialog slides it down at its own pace, or at once when not animated. */
    protected void animateClose(boolean animate, int duration) {
        // The duration is ignored here; Launcher3 slides the sheet away over that many
        // milliseconds.
        isOpen = false;
        if (!animate) {
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.dismiss();
    }
}
