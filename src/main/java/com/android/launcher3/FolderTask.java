/*
 * Runnable that calls finishOpening on the folder passed in, so that step can run later.
 */
package com.android.launcher3;

import com.android.launcher3.folder.Folder;

public final class FolderTask implements Runnable {
    public final Folder folder;

    public FolderTask(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.finishOpening();
    }
}
