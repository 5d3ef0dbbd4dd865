/*
 * Implements OnIconClickListener by passing each clicked icon to the static click handler,
 * together with the launcher captured at construction.
 */
package com.android.launcher3;

/**
 * Forwards icon clicks to {@link IconClickHelper#handleIconClick}.
 */
public final class IconClickListener implements IconClickHelper.OnIconClickListener {
    public final Launcher launcher;

    public IconClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onIconClicked(BubbleTextView icon) {
        IconClickHelper.handleIconClick(launcher, icon);
    }
}
