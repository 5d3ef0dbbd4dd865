/*
 * Dialog click listener that forwards each click, with the dialog and the pressed button, to the
 * fragment's icon-pack handler together with the adapter captured at construction.
 */
package com.android.launcher3;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final IconographyFragment host;
    public final IconographyFragment.IconPackAdapter selector;

    public ConfirmDialogClickListener(IconographyFragment iconographyFragment, IconographyFragment.IconPackAdapter selector) {
        this.host = iconographyFragment;
        this.selector = selector;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.host.onIconPackSelected(this.selector, dialogInterface, which);
    }
}
