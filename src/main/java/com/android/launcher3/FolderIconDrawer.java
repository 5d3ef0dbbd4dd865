/*
 * Adapts a FolderIcon to CanvasDrawing.Drawing. It stores an x/y offset with the icon, and each
 * draw call passes them with the canvas to FolderIconRenderer.render.
 */
package com.android.launcher3;

import android.graphics.Canvas;

import com.android.launcher3.folder.FolderIcon;

public final class FolderIconDrawer implements CanvasDrawing.Drawing {

    public final float offsetX;
    public final float offsetY;
    public final FolderIcon folderIcon;

    public FolderIconDrawer(
            final float offsetX, final float offsetY,
            final FolderIcon folderIcon) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void draw(final Canvas canvas) {
        FolderIconRenderer.render(offsetX, offsetY, folderIcon, canvas);
    }
}
