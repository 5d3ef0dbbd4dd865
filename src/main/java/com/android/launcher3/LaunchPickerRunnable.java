package com.android.launcher3;

/**
 * Opens the store's icon pack search for the icon pack list's market row, once posted.
 */
public final class LaunchPickerRunnable implements Runnable {
    /**
     * The holder is kept alive until the posted runnable runs or is dropped.
     */
    public final IconPackAdapter.IconPackViewHolder holder;

    public LaunchPickerRunnable(IconPackAdapter.IconPackViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.launchIconPackPicker();
    }
}
